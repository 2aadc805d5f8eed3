/*
 * Passes the entry chosen in the long-press dialog of ContactItemLongClickListener to
 * PersonalContactActivity and closes the dialog afterwards. The single contact is wrapped in an
 * array for actions that take several contacts.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuListener;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;

class ContactOperationDialogListener implements ContextMenuListener {
    final PersonalContactActivity activity;
	ContactListItem item;
	public ContactOperationDialogListener(PersonalContactActivity activity, ContactListItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onMenuItemClick(AdapterView<?> av, View view, int which, long id, Dialog dialog) {
		LinkManSummary lms = item.getContact();
		// The cases follow the order of the entries built in ContactItemLongClickListener. Any
		// other index does nothing but still closes the dialog.
		switch (which) {
		case 0:
			activity.composeEmail(new LinkManSummary[]{lms});
			break;

		case 1:
			// Opening the conversation is skipped silently when the activity has no account.
			if(activity.account != null) {
				activity.openConversation(lms);  // 往来邮件
			}
			break;

		case 2:
			activity.showAddToGroupDialog(new LinkManSummary[]{lms}, false);
			break;

		case 3:
			 activity.editContact(lms);
			break;

		case 4:
			activity.confirmDelete(new LinkManSummary[]{lms});
			break;

		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}

}
