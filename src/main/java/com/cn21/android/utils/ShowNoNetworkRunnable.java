/*
 * Shows a short no-network toast on the given activity when run.
 */
package com.cn21.android.utils;

import android.app.Activity;

final class ShowNoNetworkRunnable implements Runnable {

	final Activity activity;

	ShowNoNetworkRunnable(Activity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		PhoneUtils.showToast(activity, "无网络连接", 0);
	}
}
