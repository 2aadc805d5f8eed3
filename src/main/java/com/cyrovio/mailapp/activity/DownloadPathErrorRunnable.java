/*
 * Shows a fixed message through PhoneUtils, then ends the upgrade by calling endUpgrade with true.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.PhoneUtils;

class DownloadPathErrorRunnable implements Runnable {
	final MainActivity activity;

	DownloadPathErrorRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		PhoneUtils.showMessage(activity.getApplicationContext(), "\u4e0b\u8f7d\u4fdd\u5b58\u8def\u5f84\u5f02\u5e38");
		activity.endUpgrade(true);
	}
}
