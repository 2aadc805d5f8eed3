/*
 * Runs on the UI thread once cache clearing ends. It closes the activity's progress dialog and
 * shows the freed size, passed in already formatted, such as "1.5MB".
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.PhoneUtils;

class CacheClearResultRunnable implements Runnable{
	final CacheClearTask task;
	final String sizeText;
	CacheClearResultRunnable(CacheClearTask task, String sizeText){
		this.task = task;
		this.sizeText = sizeText;
	}
	public void run() {
		task.activity.dialog.dismiss();
		PhoneUtils.showInfo(task.activity, "成功清除" + sizeText + "缓存");
	}
}
