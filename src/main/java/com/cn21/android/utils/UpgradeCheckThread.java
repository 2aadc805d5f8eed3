/*
 * Runs the upgrade check off the UI thread; the listener is set before checkUpgrade, so no event
 * from the check is missed.
 */
package com.cn21.android.utils;

import com.cyrovio.mailapp.StringRes;

class UpgradeCheckThread extends Thread {
    final AppUpgradeManager owner;

    UpgradeCheckThread(AppUpgradeManager appupgrademanager)
    {
        super();
        owner = appupgrademanager;
    }

	public void run() {
		String url = PhoneUtils.upgradeUrl;
		owner.activity.getResources().getString(
				StringRes.check_upgrade_url_test);
		owner.framework.setListener(new UpgradeCallback(this));
		owner.framework.checkUpgrade(url, "7");
	}
}
