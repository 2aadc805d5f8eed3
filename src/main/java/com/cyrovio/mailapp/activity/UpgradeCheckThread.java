/*
 * Runs the upgrade check on its own thread. It registers UpgradeCallbackAdapter before starting
 * the check so that the adapter receives every event, which means upgradeManager must already be
 * set.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.PhoneUtils;

class UpgradeCheckThread extends Thread {
	final MainActivity activity;

	UpgradeCheckThread(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
        String channelKey = PhoneUtils.upgradeUrl;
        String productId = "7";
        activity.upgradeManager.setListener(new UpgradeCallbackAdapter(this));
        activity.upgradeManager.checkUpgrade(channelKey, productId);
	}
}
