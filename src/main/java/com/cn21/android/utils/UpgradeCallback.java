/*
 * Maps the framework's numeric events to manager calls: 2 shows the update prompt, 3 starts
 * progress polling, 4 installs the file and 5 reports no update. Error codes -1 and 1 go to
 * onUpgradeFailed.
 */
package com.cn21.android.utils;

import java.io.File;

import com.cn21.android.frameworks.upgrade.UpgradeInfo;
import com.cn21.android.frameworks.upgrade.UpgradeListener;
import com.cn21.android.frameworks.upgrade.UpgradeResult;

class UpgradeCallback implements UpgradeListener {
	final UpgradeCheckThread thread;

	UpgradeCallback(UpgradeCheckThread upgradecheckthread) {
		super();
		thread = upgradecheckthread;
	}

	public void onError(int i, Object obj) {
		switch (i) {
		case -1:
		case 1:
			thread.owner.dismissCheckingDialog();
			// obj must be an Exception or null, or the cast throws; any other error code is
			// ignored.
			thread.owner.onUpgradeFailed((Exception) obj);
			return;
		}
	}

	public boolean onEvent(int type, Object obj) {
		boolean result;
		result = true;
		switch (type) {
		case 2:
			thread.owner.dismissCheckingDialog();
			thread.owner.onUpgradeInfo((UpgradeResult) obj);
			thread.owner.showUpdatePrompt((UpgradeResult) obj);
			// Only type 2 returns false; every other type, known or not, returns true.
			result = false;
			break;
		case 3:
			thread.owner.setDownloadInfo((UpgradeInfo) obj);
			break;
		case 4:
			thread.owner.onDownloadComplete((File) obj);
			break;

		case 5:
			thread.owner.dismissCheckingDialog();
			thread.owner.showNoUpdate();
			break;
		}
		return result;
	}
}
