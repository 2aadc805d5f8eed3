// Replacement, written for this project, of the mail library's poll scheduler (com.fsck.k9.service.MailService): an
// AlarmManager alarm at the shortest poll interval of the accounts synchronises their inboxes.
package com.fsck.k9.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.controller.MessagingController;

public class MailService extends Service {
    static final String ACTION_CHECK_MAIL = "com.fsck.k9.intent.action.MAIL_SERVICE_WAKEUP";
    static final String ACTION_RESET = "com.fsck.k9.intent.action.MAIL_SERVICE_RESET";
    static final String ACTION_RESCHEDULE_POLL = "com.fsck.k9.intent.action.MAIL_SERVICE_RESCHEDULE_POLL";
    static final String ACTION_CANCEL = "com.fsck.k9.intent.action.MAIL_SERVICE_CANCEL";

    public static void actionReset(Context context, Integer wakeLockId) { start(context, ACTION_RESET); }

    public static void actionReschedulePoll(Context context, Integer wakeLockId) { start(context, ACTION_RESCHEDULE_POLL); }

    public static void actionCancel(Context context, Integer wakeLockId) { start(context, ACTION_CANCEL); }

    private static void start(Context context, String action) {
        context.startService(new Intent(context, MailService.class).setAction(action));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? ACTION_RESET : intent.getAction();
        if (ACTION_CANCEL.equals(action)) {
            alarm(this).cancel(pollIntent(this));
        } else {
            if (ACTION_CHECK_MAIL.equals(action)) checkMail();
            reschedulePoll();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Synchronises the inbox of every account that polls. */
    private void checkMail() {
        MessagingController controller = MessagingController.getInstance(getApplication());
        for (Account account : Preferences.getPreferences(this).getAccounts())
            if (account.getAutomaticCheckIntervalMinutes() > 0 && account.isSyncEnabled()) controller.synchronizeMailbox(account, account.getInboxFolderName(), null, null);
    }

    private void reschedulePoll() {
        int minutes = Integer.MAX_VALUE;
        for (Account account : Preferences.getPreferences(this).getAccounts())
            if (account.getAutomaticCheckIntervalMinutes() > 0 && account.isSyncEnabled()) minutes = Math.min(minutes, account.getAutomaticCheckIntervalMinutes());
        PendingIntent pi = pollIntent(this);
        alarm(this).cancel(pi);
        if (minutes != Integer.MAX_VALUE)
            alarm(this).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60000L, pi);
    }

    private static AlarmManager alarm(Context context) { return (AlarmManager) context.getSystemService(ALARM_SERVICE); }

    private static PendingIntent pollIntent(Context context) {
        Intent i = new Intent(context, MailService.class).setAction(ACTION_CHECK_MAIL);
        return PendingIntent.getService(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
