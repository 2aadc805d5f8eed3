package com.cyrovio.mailapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.report.AccountFlowManager;
import com.fsck.k9.Preferences;

/**
 * Every three minutes books the traffic used since the last time on the active account
 * (TrafficStatsInsertTask schedules the next run).
 */
public class TrafficStatsAddtoDbService extends Service {
    static final String ACTION_INSERT = "com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_INSERT";
    static final String ACTION_RESET = "com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_RESET";
    static final String ACTION_CANCEL = "com.cyrovio.mailapp.intent.action.TRAFFICSTATS_SERVICE_CANCEL";

    public static void actionReset(Context context, Integer wakeLockId) {
        start(context, ACTION_RESET);
    }

    public static void actionCancel(Context context, Integer wakeLockId) {
        start(context, ACTION_CANCEL);
    }

    /** Books the traffic now. */
    public static void saveTrafficStats(Context context, Integer wakeLockId) {
        start(context, ACTION_INSERT);
    }

    private static void start(Context context, String action) {
        context.startService(new Intent(context, TrafficStatsAddtoDbService.class).setAction(action));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? ACTION_RESET : intent.getAction();
        if (ACTION_CANCEL.equals(action)) {
            stop();
        } else {
            boolean insert = ACTION_INSERT.equals(action);
            if (insert) {
                String email = ((MailCorpApp) getApplication()).getActiveAccountEmail();
                if (email != null) {
                    AccountFlowManager.getInstance().commitFlow(email);
                }
                Preferences.getPreferences(this).getPreferences().edit()
                        .putLong("TrafficStatsService.lastReportTime", System.currentTimeMillis()).commit();
            }
            new TrafficStatsInsertTask(this, insert, true).run();
        }
        return START_NOT_STICKY;
    }

    void stop() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
