/*
 * Posts and removes a fixed notice saying the mailbox is not yet bound to a phone.
 * showUnboundNotification uses -1630924 both as the notification id and as the PendingIntent
 * request code, and passing that id to cancelNotification removes the notice.
 */
package com.cyrovio.mailapp.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.activity.PhoneFirstBindActivity;
import com.fsck.k9.K9;
import com.fsck.k9.helper.NotificationBuilder;

public class UnboundNotifier
{
	public static void showUnboundNotification(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
		
		NotificationBuilder notificationBuilder = NotificationBuilder.createInstance(context);
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setTicker("你的邮箱还未绑定手机");
		notificationBuilder.setSmallIcon(DrawableRes.stat_notify_email_generic);
		notificationBuilder.setContentTitle("你的邮箱还未绑定手机");
		notificationBuilder.setContentText("立即绑定");
		notificationBuilder.setAutoCancel(true);
		
		// 点击后打开手机绑定界面
        Intent i = new Intent(K9.app, PhoneFirstBindActivity.class);
        // Flags 0 keep any existing PendingIntent with the same request code unchanged, unlike the
        // FLAG_UPDATE_CURRENT used elsewhere.
        PendingIntent phoneFirstPendingIntent = PendingIntent.getActivity(context,
                -1630924, i, 0);
        notificationBuilder.setContentIntent(phoneFirstPendingIntent);
        
		// Plays the system default notification sound; no vibration or LED is set here.
		Uri uri = Uri.parse("content://settings/system/notification_sound");
		notificationBuilder.setSound(uri);
		
		// Reusing the fixed id replaces an earlier copy instead of adding a second one.
		notificationManager.notify(-1630924, notificationBuilder.getNotification());
	}
	
	/**
	 * Removes whichever notification has the given id; pass -1630924 for the unbound notice.
	 */
	public static void cancelNotification(Context context, int notificationId)
	{
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}
}
