/*
 * If the cancel confirmation is itself cancelled, shows the download dialog again and sets
 * dialogShowing, the same result as declining the prompt.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class ReshowOnCancelListener implements DialogInterface.OnCancelListener {
	final CancelPromptListener parent;

	ReshowOnCancelListener(CancelPromptListener parent) {
		this.parent = parent;
	}

	public void onCancel(DialogInterface dialog) {
		parent.activity.downloadDialog.show();
		parent.activity.dialogShowing = true;
	}
}
