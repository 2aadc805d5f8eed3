/*
 * Dismisses the activity's dialog through dismissDialog whenever the dialog is cancelled, for
 * example with the back key.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

/**
 * 取消dialog
 *
 */
class ContactImportCancelListener implements DialogInterface.OnCancelListener {
	final LocalContactImportActivity activity;

	ContactImportCancelListener(LocalContactImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		activity.dismissDialog();
	}

}
