/*
 * Button handlers for the update prompt. Confirm starts the download, whose progress then arrives
 * as event 3, and dismisses the prompt; decline cancels the framework. Both expect framework to be
 * set.
 */
package com.cn21.android.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.activity.DialogClickListener;

class UpdateDialogListener implements DialogClickListener {
	final ShowUpdateDialogRunnable runnable;

	UpdateDialogListener(ShowUpdateDialogRunnable showupdatedialogrunnable) {
		super();
		runnable = showupdatedialogrunnable;
	}

	public void cancelClicked(TextView cancelBtn) {
		runnable.owner.framework.cancel();
	}

	public void yesClicked(TextView confirmBtn, Dialog dialog) {
		runnable.owner.framework.startDownload();
		dialog.dismiss();
	}
}
