/*
 * Clears the activity's dialogShowing flag whenever the confirmation dialog closes, so saved
 * instance state no longer records an open dialog.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final SMSHistory_BaseActivity activity;

	DialogDismissListener(SMSHistory_BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.dialogShowing = false;
	}
}
