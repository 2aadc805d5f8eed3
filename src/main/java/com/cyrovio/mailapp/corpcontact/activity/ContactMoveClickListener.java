/*
 * Confirms the group-selection dialog for a batch of contacts. It closes the dialog, then copies
 * the contacts and the chosen group ids. It starts an AddToGroupTask on the app's IO executor, or
 * only shows a toast when no active network is found.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import com.fsck.k9.K9;

import java.util.ArrayList;

class ContactMoveClickListener implements android.view.View.OnClickListener
{
	final PersonalContactActivity activity;
	final Dialog dialog;
	final GroupSelectAdapter adapter;
	final LinkManSummary contacts[];

	ContactMoveClickListener(PersonalContactActivity personalcontactactivity, Dialog dialog1, GroupSelectAdapter groupselectadapter, LinkManSummary alinkmansummary[])
	{
		activity = personalcontactactivity;
		dialog = dialog1;
		adapter = groupselectadapter;
		contacts = alinkmansummary;
	}

	public void onClick(View view)
	{
		// The dialog is dismissed before the network check, so it closes even when nothing is
		// sent.
		dialog.dismiss();
		ArrayList groupIds = adapter.getSelectedGroupIds();
		ArrayList links = new ArrayList(contacts.length);
		for(int i = 0; i < contacts.length; i++)
			links.add(contacts[i]);
		// A null network info means no active connection, so the task is not started and the user
		// only sees the toast.
		if(AccountUtils.getActiveNetworkInfo(activity.activity) == null)
			Toast.makeText(activity.activity, activity.activity.getResources().getString(StringRes.app_network_unconnect), Toast.LENGTH_SHORT).show();
		else
		    (new AddToGroupTask(activity, activity.getCloudClient(), (LinkManSummary[])links.toArray(new LinkManSummary[0]), groupIds)).executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
	}
}
