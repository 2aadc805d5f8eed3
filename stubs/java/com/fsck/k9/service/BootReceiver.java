// Replacement, written for this project, of the mail library's boot receiver (com.fsck.k9.service.BootReceiver): restarts
// polling after boot and fires intents scheduled with scheduleIntent.
package com.fsck.k9.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    private static final String FIRE_INTENT = "com.fsck.k9.service.BroadcastReceiver.fireIntent";
    private static final String ALARMED_INTENT = "com.fsck.k9.service.BroadcastReceiver.pendingIntent";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            MailService.actionReset(context, null);
        } else if (FIRE_INTENT.equals(action)) {
            Intent alarmed = intent.getParcelableExtra(ALARMED_INTENT);
            if (alarmed != null) context.startService(alarmed);
        }
    }

    /** Starts the service intent once at the given time (milliseconds since the epoch). */
    public static void scheduleIntent(Context context, long atTime, Intent alarmedIntent) {
        Intent i = new Intent(context, BootReceiver.class).setAction(FIRE_INTENT).putExtra(ALARMED_INTENT, alarmedIntent);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, atTime, pi);
    }
}
