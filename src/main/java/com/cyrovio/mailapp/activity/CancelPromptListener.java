/*
 * When its dialog is cancelled, opens a yes/no confirmation instead of stopping.
 * CancelPromptCallback handles the buttons, and ReshowOnCancelListener shows the download dialog
 * again if the confirmation itself is cancelled.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

class CancelPromptListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	CancelPromptListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		DialogHelper.showConfirmDialog(activity, "警告", "是否取消升级？", "是", "否", new CancelPromptCallback(this)).setOnCancelListener(new ReshowOnCancelListener(this));
	}
}
