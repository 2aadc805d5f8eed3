/*
 * Sets the next time the traffic-stats insert service runs, by scheduling its insert action
 * through BootReceiver 180000 ms (3 minutes) after a base time. It reads
 * "TrafficStatsService.lastReportTime" from the shared preferences. If there are no accounts, it
 * stops the service.
 */
package com.cyrovio.mailapp.service;

import android.content.Intent;

import com.fsck.k9.Preferences;
import com.fsck.k9.service.BootReceiver;

class TrafficStatsInsertTask implements Runnable {
	final TrafficStatsAddtoDbService service;
	final boolean useCurrentTime;
	final boolean scheduleIntent;

	TrafficStatsInsertTask(TrafficStatsAddtoDbService service,
			boolean useCurrentTime, boolean scheduleIntent) {
		super();
		this.service = service;
		this.useCurrentTime = useCurrentTime;
		this.scheduleIntent = scheduleIntent;
	}

	@Override
	public void run() {
		long timeNow = System.currentTimeMillis();

		Preferences mAccountManager = Preferences.getPreferences(service);
		long timeNext;
		// 根据 flag 决定以当前时间还是上次更新时间为基准
		long time;
		long lastupdate = mAccountManager.getPreferences().getLong(
				"TrafficStatsService.lastReportTime",
				-1L);
		// The stored last report time is the base only when it exists and useCurrentTime is true.
		// Otherwise the current time is used. For example, lastupdate 1000000 with useCurrentTime
		// true gives timeNext 1180000.
		if (lastupdate == -1L || !useCurrentTime) {
			time = timeNow;
		} else {
			time = lastupdate;
		}

		// 3 分钟后再次执行
		timeNext = time + 180000;

		// Both branches run the same steps, so scheduleIntent does not change the outcome.
		if (scheduleIntent) {
			if (mAccountManager.getAccounts().length <= 0) {
				service.stop();
			} else {
				Intent intent = new Intent();
				intent.setClassName(service.getApplication().getPackageName(),
						"com.cyrovio.mailapp.service.TrafficStatsAddtoDbService");
				intent.setAction("com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_INSERT");
				BootReceiver.scheduleIntent(service, timeNext, intent);
			}
		} else {
			if (mAccountManager.getAccounts().length <= 0) {
				service.stop();
			} else {
				Intent intent = new Intent();
				intent.setClassName(service.getApplication().getPackageName(),
						"com.cyrovio.mailapp.service.TrafficStatsAddtoDbService");
				intent.setAction("com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_INSERT");
				BootReceiver.scheduleIntent(service, timeNext, intent);
			}
		}
	}
}
