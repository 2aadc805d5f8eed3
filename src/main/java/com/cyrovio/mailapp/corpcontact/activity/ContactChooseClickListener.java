/*
 * Handles the two bottom buttons of the contact chooser. The first returns every selected contact
 * to the caller as a result extra, and the second cancels; both then close the host activity.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrovio.mailapp.ViewIds;
import com.fsck.k9.helper.ContactItem;

import java.util.ArrayList;

class ContactChooseClickListener implements android.view.View.OnClickListener
{
	final MailCorpContactChooseFragment fragment;
    
    ContactChooseClickListener(MailCorpContactChooseFragment mailcorpcontactchoosefragment)
    {
        fragment = mailcorpcontactchoosefragment;
    }

    public void onClick(View view)
    {
        int id = view.getId();
        // Ids other than the two bottom buttons fall through with no effect.
        if(id == ViewIds.contact_bottom_btn_first)
        {
            Intent reuseContactIntent = new Intent();
            ArrayList contactItems = new ArrayList();
            // Each selected holder becomes one ContactItem with its name and a one-element email
            // list. With no selection, the empty list is still returned with RESULT_OK.
            for(AbsCorpContactFragment.CorpInfoHolder corpInfoHolder : fragment.selectedHolders)
            {
                ArrayList emails = new ArrayList();
                emails.add(corpInfoHolder.contactEmial);
                contactItems.add(new ContactItem(corpInfoHolder.contactName, emails));
            }

            // The caller reads the list under the key "contact_choose_emails".
            reuseContactIntent.putExtra("contact_choose_emails", contactItems);
            fragment.hostActivity.setResult(Activity.RESULT_OK, reuseContactIntent);
            fragment.hostActivity.finish();
        } else
        if(id == ViewIds.contact_bottom_btn_second)
        {
            // Cancelling sets no extras, so the caller gets only RESULT_CANCELED.
            fragment.hostActivity.setResult(Activity.RESULT_CANCELED);
            fragment.hostActivity.finish();
        }
    }
}
