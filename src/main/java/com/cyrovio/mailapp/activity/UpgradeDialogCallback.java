/*
 * Handles the buttons of the upgrade prompt. Cancel stops the upgrade, clears dialogShowing and
 * resumes startup; yes starts the download and closes the dialog.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

class UpgradeDialogCallback implements DialogClickListener {
	final UpgradePromptRunnable parent;

	UpgradeDialogCallback(UpgradePromptRunnable parent) {
		this.parent = parent;
	}

	public void cancelClicked(TextView dialog) {
		parent.activity.upgradeManager.cancel();
		parent.activity.dialogShowing = false;
		parent.activity.continueStartup();
	}

	public void yesClicked(TextView dialog, Dialog dlg) {
		parent.activity.upgradeManager.startDownload();
		dlg.dismiss();
		parent.activity.dialogShowing = false;
	}
}
