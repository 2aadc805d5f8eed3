// Replacement, written for this project, of the mail library's notification builder (com.fsck.k9.helper.NotificationBuilder), over
// android.app.Notification.Builder.
package com.fsck.k9.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class NotificationBuilder {
    private static final String CHANNEL = "mail";
    private final Notification.Builder builder;

    private NotificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "邮件", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    public static NotificationBuilder createInstance(Context context) { return new NotificationBuilder(context); }

    public Notification getNotification() { return builder.build(); }

    public NotificationBuilder setWhen(long when) { builder.setWhen(when); return this; }

    public NotificationBuilder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }

    public NotificationBuilder setTicker(CharSequence ticker) { builder.setTicker(ticker); return this; }

    public NotificationBuilder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }

    public NotificationBuilder setContentText(CharSequence text) { builder.setContentText(text); return this; }

    public NotificationBuilder setNumber(int number) { builder.setNumber(number); return this; }

    public NotificationBuilder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

    public NotificationBuilder setOngoing(boolean ongoing) { builder.setOngoing(ongoing); return this; }

    public NotificationBuilder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }

    public NotificationBuilder setSound(Uri sound) { builder.setSound(sound); return this; }

    public NotificationBuilder setVibrate(long[] pattern) { builder.setVibrate(pattern); return this; }

    public NotificationBuilder setLights(Integer argb, int onMs, int offMs) { builder.setLights(argb, onMs, offMs); return this; }
}
