/*
 * Handles cancelling the update prompt. It cancels any running framework and dismisses the dialog;
 * for type 0 it also shuts the app down and finishes the activity, while other types only close
 * the prompt.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;

import com.cyrovio.mailapp.MailCorpApp;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
	final ShowUpdateDialogRunnable runnable;

	UpdateCancelListener(ShowUpdateDialogRunnable showupdatedialogrunnable) {
		super();
		runnable = showupdatedialogrunnable;
	}

	public void onCancel(DialogInterface dialoginterface) {
		if (runnable.owner.framework != null) {
			runnable.owner.framework.cancel();
		}
		dialoginterface.dismiss();
		if (runnable.buttonType == 0) {
			((MailCorpApp) runnable.owner.activity.getApplication()).shutdown();
			runnable.owner.activity.finish();
		} else if (runnable.buttonType == 1) {
		}
	}

}
