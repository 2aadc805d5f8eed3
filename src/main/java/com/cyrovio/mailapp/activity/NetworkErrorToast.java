/*
 * Shows a long toast saying the network cannot be reached and asking the user to check network
 * settings. TariffQueryTask posts it to the UI thread when it finds no network type.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;

class NetworkErrorToast implements Runnable {
    final TariffQueryTask task;

	NetworkErrorToast(TariffQueryTask task) {
        this.task = task;
	}

	@Override
	public void run() {
		PhoneUtils.showToast(task.activity.getApplicationContext(),
				"无法连接网络,请检查网络设置", Toast.LENGTH_LONG);
	}
}
