/*
 * When its dialog is cancelled, only clears MainActivity's dialogShowing flag, keeping that flag
 * in step with the screen.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class ResetEditOnCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	ResetEditOnCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
        activity.dialogShowing = false;
	}
}
