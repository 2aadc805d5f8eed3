/*
 * Builds the update prompt on the UI thread from the check result's description and stores it in
 * owner.updateDialog. The listeners it attaches share this runnable's buttonType and owner.
 */
package com.cn21.android.utils;

import android.content.DialogInterface;

import com.cn21.android.frameworks.upgrade.UpgradeResult;
import com.cyrovio.mailapp.activity.DialogHelper;

class ShowUpdateDialogRunnable implements Runnable {
	final AppUpgradeManager owner;
	final int buttonType;
	final UpgradeResult upgradeInfo;

	ShowUpdateDialogRunnable(AppUpgradeManager appupgrademanager, int i,
			UpgradeResult upgraderesult) {
		super();
		owner = appupgrademanager;
		buttonType = i;
		upgradeInfo = upgraderesult;
	}

	public void run() {
		String left="";
		String message = upgradeInfo.description;
		// Type 1 gets a second, decline button; any other type passes an empty label for that
		// button.
		if (buttonType == 1) {
			left = "暂不更新";
		} else {
			left = "";
		}

		DialogInterface.OnCancelListener cancelListener=new UpdateCancelListener(this);

		owner.updateDialog = DialogHelper.showUpgradeDialog(owner.activity, "是否需要更新",
				message, "更新", left, new UpdateDialogListener(this));
		owner.updateDialog.setOnCancelListener(cancelListener);
	}
}
