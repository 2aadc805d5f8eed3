/*
 * Confirmation callback for deleting contacts. A yes click closes the dialog and passes the
 * contacts held since construction to PersonalContactActivity.deleteContacts, while cancel does
 * nothing here.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogClickListener;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;

/**
 * 删除联系人
 *
 */
class DeleteContactsDialogListener implements DialogClickListener {

	final PersonalContactActivity activity;
    final LinkManSummary[] contacts;
    
    DeleteContactsDialogListener(PersonalContactActivity activity, LinkManSummary[] contacts) {
    	this.activity = activity;
    	this.contacts = contacts;
    }
    
    @Override
    public void cancelClicked(TextView tv) {
    }

    @Override
    public void yesClicked(TextView tv, Dialog dialog) {
        dialog.dismiss();
        activity.deleteContacts(contacts);
    }

}
