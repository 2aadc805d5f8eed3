/*
 * Cancels the bind task when its progress dialog is cancelled; the task's cancel() also dismisses
 * that dialog.
 */
package com.cyrovio.mailapp.corpmailapi;

import android.content.DialogInterface;

class BindCancelListener implements DialogInterface.OnCancelListener {

	final BindMobileTask task;

	BindCancelListener(BindMobileTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}

}
