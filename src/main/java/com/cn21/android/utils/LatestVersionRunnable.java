/*
 * Shows the up-to-date toast on the UI thread after the check reports that no update is available.
 */
package com.cn21.android.utils;

class LatestVersionRunnable implements Runnable {
	final AppUpgradeManager owner;

	LatestVersionRunnable(AppUpgradeManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
        owner.showLatestVersionToast();
	}

}
