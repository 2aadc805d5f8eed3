/*
 * Confirmation handler for deleting a contact group. Yes starts a DeleteGroupTask for the stored
 * group on the app's IO executor and dismisses the dialog, while cancel does nothing.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.DialogClickListener;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.fsck.k9.K9;

class DeleteGroupDialogListener implements DialogClickListener
{
	final MailContactGroupActivity activity;
	final LinkManGroup group;

	DeleteGroupDialogListener(MailContactGroupActivity mailcontactgroupactivity, LinkManGroup linkmangroup)
	{
		activity = mailcontactgroupactivity;
		group = linkmangroup;
	}

	public void cancelClicked(TextView textview)
	{
	}

	public void yesClicked(TextView nameText, Dialog dialog)
	{
		(new DeleteGroupTask(activity, activity.taskHelper, group)).executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
		// The task is only queued here; the group list changes later, in the task's onPostExecute,
		// not at dismissal.
		dialog.dismiss();
	}
}
