/*
 * When the progress dialog is canceled, cancels the activity's current loadTask, which must
 * already be set at that point.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	
	final MailSetCustomActivity activity;
	
	ProgressCancelListener(MailSetCustomActivity activity) {
       this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.loadTask.cancel();
	}

}
