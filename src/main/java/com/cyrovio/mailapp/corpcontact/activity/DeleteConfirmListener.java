/*
 * Handles the delete confirmation dialog. Yes dismisses the dialog, starts a DeleteContactTask for
 * the edit activity's contactId on the app's IO executor, and registers the returned task with the
 * activity's helper. Cancel does nothing.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.DialogClickListener;

/**
 * 
 * @Title: DeleteConfirmListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:删除确认
 */

class DeleteConfirmListener implements DialogClickListener {
	final DeleteContactClickListener owner;

	DeleteConfirmListener(DeleteContactClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void cancelClicked(TextView ta_clicked) {

	}

	@Override
	public void yesClicked(TextView ta_clicked, Dialog father) {
		// The confirmation dialog is closed before the task's own progress dialog is shown in
		// onPreExecute.
		father.dismiss();
		// 执行删除
		owner.activity.getUtilHelper()
				.addTask(
						new DeleteContactTask(owner.activity).executeOnExecutor(((MailCorpApp) owner.activity.getApplicationContext())
								.getIoExecutor(), owner.activity.contactId));
	}
}
