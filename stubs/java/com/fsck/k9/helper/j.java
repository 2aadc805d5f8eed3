// Replacement, written for this project, of the mail library's notification builder (com.fsck.k9.helper.j), over
// android.app.Notification.Builder.
package com.fsck.k9.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class j {
    private static final String CHANNEL = "mail";
    private final Notification.Builder builder;

    private j(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "邮件", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
    }

    public static j a(Context context) { return new j(context); }

    public Notification a() { return builder.build(); }

    public j a(long when) { builder.setWhen(when); return this; }

    public j a(int icon) { builder.setSmallIcon(icon); return this; }

    public j a(CharSequence ticker) { builder.setTicker(ticker); return this; }

    public j b(CharSequence title) { builder.setContentTitle(title); return this; }

    public j c(CharSequence text) { builder.setContentText(text); return this; }

    public j b(int number) { builder.setNumber(number); return this; }

    public j b(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

    public j a(boolean ongoing) { builder.setOngoing(ongoing); return this; }

    public j a(PendingIntent intent) { builder.setContentIntent(intent); return this; }

    public j a(Uri sound) { builder.setSound(sound); return this; }

    public j a(long[] pattern) { builder.setVibrate(pattern); return this; }

    public j a(Integer argb, int onMs, int offMs) { builder.setLights(argb, onMs, offMs); return this; }
}
