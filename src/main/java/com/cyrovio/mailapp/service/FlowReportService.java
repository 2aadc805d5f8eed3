package com.cyrovio.mailapp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyrovio.mailapp.report.ReportTask;
import com.fsck.k9.Preferences;

/**
 * Reports the accounts' traffic once a day: an alarm starts this service, which runs a ReportTask
 * on the background executor; the report then schedules the next one through start().
 */
public class FlowReportService extends Service {
    static final String ACTION_REPORT = "com.cyrovio.mailapp.intent.action.FLOW_REPORT";
    static final String ACTION_RESET = "com.cyrovio.mailapp.intent.action.FLOW_REPORT_RESET";
    static final String ACTION_CANCEL = "com.cyrovio.mailapp.intent.action.FLOW_REPORT_CANCEL";
    static final String LAST_REPORT = "FlowReportService.lastReportTime";
    static final long INTERVAL = 24 * 60 * 60 * 1000L;

    public static void actionReset(Context context, Integer wakeLockId) {
        context.startService(new Intent(context, FlowReportService.class).setAction(ACTION_RESET));
    }

    public static void actionCancel(Context context, Integer wakeLockId) {
        context.startService(new Intent(context, FlowReportService.class).setAction(ACTION_CANCEL));
    }

    /** Reports now. */
    public static void reportFlow(Context context, Integer wakeLockId) {
        context.startService(new Intent(context, FlowReportService.class).setAction(ACTION_REPORT));
    }

    /** After a report: remembers its time and schedules the next one. */
    public static void start(Context context) {
        long now = System.currentTimeMillis();
        Preferences.getPreferences(context).getPreferences().edit().putLong(LAST_REPORT, now).commit();
        schedule(context, now + INTERVAL);
    }

    private static void schedule(Context context, long atTime) {
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        am.cancel(reportIntent(context));
        if (atTime > 0) {
            am.set(AlarmManager.RTC, atTime, reportIntent(context));
        }
    }

    private static PendingIntent reportIntent(Context context) {
        Intent i = new Intent(context, FlowReportService.class).setAction(ACTION_REPORT);
        return PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? ACTION_RESET : intent.getAction();
        if (ACTION_CANCEL.equals(action)) {
            schedule(this, 0);
        } else if (ACTION_REPORT.equals(action)) {
            new ReportTask().execute2();
        } else {
            long last = Preferences.getPreferences(this).getPreferences().getLong(LAST_REPORT, 0);
            schedule(this, Math.max(System.currentTimeMillis(), last + INTERVAL));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
