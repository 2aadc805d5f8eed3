/*
 * Winds down an upgrade attempt. It closes the download dialog if it is showing, shows a fixed
 * message unless the upgrade was cancelled, then calls endUpgrade(true).
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.PhoneUtils;

class ReconnectRunnable implements Runnable {
	final MainActivity activity;

	ReconnectRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Does nothing once the activity is destroyed or finishing.
		if (activity.destroyed || activity.isFinishing()) {
			return;
		}
		if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
			activity.dialogShowing = false;
			activity.downloadDialog.dismiss();
		}
		if (activity.upgradeManager != null && !activity.upgradeManager.isCancelled()) {
			PhoneUtils.showMessage(activity.getApplicationContext(), "\u7f51\u7edc\u670d\u52a1\u5f02\u5e38");
		}
		activity.endUpgrade(true);
	}
}
