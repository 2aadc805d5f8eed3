/*
 * Handles the two buttons of the delete confirmation dialog. Cancel does nothing. Confirm starts a
 * DeleteSmsTask for the selected positions on the app's background executor and then dismisses the
 * dialog.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.DialogClickListener;
import com.fsck.k9.K9;

class DeleteConfirmListener implements DialogClickListener {
	final SMSHistory_BaseActivity activity;
	final Integer[] selected;
	
	DeleteConfirmListener(SMSHistory_BaseActivity activity, Integer[] selected) {
		this.activity = activity;
		this.selected = selected;
	}
	@Override
	public void cancelClicked(TextView textView) {}
	
	@Override
	public void yesClicked(TextView textView, Dialog dialog) {
		new DeleteSmsTask(activity, 
				activity.getUtilHelper(), 
				selected).executeOnExecutor(((MailCorpApp) K9.app)
						.getBackgroundExecutor(), new Void[0]);
		// Dismissing fires the DialogDismissListener that showConfirmDialog attached, and that
		// listener clears dialogShowing.
		dialog.dismiss();
	}
}
