/*
 * Maps upgrade-framework callbacks onto MainActivity. Event types 2 to 5 go to the result, info,
 * install and finish handlers, and error types -1 and 1 go to onUpgradeFailed.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.frameworks.upgrade.UpgradeCallback;
import com.cn21.android.frameworks.upgrade.UpgradeInfo;
import com.cn21.android.frameworks.upgrade.UpgradeResult;

import java.io.File;

class UpgradeCallbackAdapter implements UpgradeCallback {
	final UpgradeCheckThread parent;

	UpgradeCallbackAdapter(UpgradeCheckThread parent) {
		this.parent = parent;
	}

	@Override
	public boolean onEvent(int type, Object result) {
		switch (type) {
		case 2:
			// Type 2 is the only event that returns false; all other types, including unknown
			// ones, return true.
			parent.activity.showUpgradeResult((UpgradeResult) result);
			return false;
		case 3:
			parent.activity.onUpgradeInfo((UpgradeInfo) result);
			return true;
		case 4:
			parent.activity.installUpgrade((File) result);
			return true;
		case 5:
			parent.activity.onUpgradeFinished();
			return true;
		default:
		}
		return true;
	}

	@Override
	public void onError(int type, Object error) {
		switch (type) {
		case -1:
		case 1:
			parent.activity.onUpgradeFailed((Exception) error);
			return;
		// Error type 0, like any type not listed, is ignored.
		case 0:
		}
	}
}
