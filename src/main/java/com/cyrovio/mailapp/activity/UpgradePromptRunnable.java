/*
 * Shows the upgrade dialog for an UpgradeResult. The cancel button gets its text only when
 * updateType is 1 and is empty otherwise. The same type goes to UpgradeCancelListener, which
 * finishes the activity for 0 and resumes startup for 1.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.frameworks.upgrade.UpgradeResult;

class UpgradePromptRunnable implements Runnable {
	final UpgradeResult info;
	final MainActivity activity;

	UpgradePromptRunnable(MainActivity activity, UpgradeResult info) {
		this.activity = activity;
		this.info = info;
	}

	public void run() {
		final int updateCancelButtonText = info.updateType;
		String str = "";
		if (updateCancelButtonText == 1) {
			str = "暂不更新";
		}
		// dialogShowing is set before the dialog opens; the dialog's button and cancel handlers
		// clear it.
		activity.dialogShowing = true;
		activity.upgradeDialog = DialogHelper.showUpgradeDialog(activity, "是否需要更新", info.message, "更新", str, new UpgradeDialogCallback(this));
		activity.upgradeDialog.setOnCancelListener(new UpgradeCancelListener(this, updateCancelButtonText));
	}
}
