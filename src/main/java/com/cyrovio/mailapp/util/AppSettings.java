/*
 * Mail listener that turns new-mail, fetch and send events into status-bar notifications. New mail
 * builds one notification per account and adds ring, vibration and LED through applyAlerts. The
 * account's ring flag is set by the first notice and cleared when a sync finishes or fails, so
 * only that first notice rings and vibrates. Send progress uses the shared counters in
 * MailCorpApp: each queued send raises pendingCount and each started send raises pendingSyncCount.
 * When the two are equal on completion, the counters reset and a single success or failure result
 * replaces the progress notice.
 */
package com.cyrovio.mailapp.util;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.eshore.network.stat.NetStat;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.helper.NotificationBuilder;
import com.fsck.k9.NotificationSetting;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Notification callbacks for mail sync and sending. Notification ids in use: account.getAccountNumber() for new
 * mail, -1000 - account.getAccountNumber() and -5000 - account.getAccountNumber() per account, -9000 for send progress and -3000
 * for the send result.
 */
@SuppressWarnings("deprecation")
public class AppSettings extends MessagingListener
{

	/**
	 * Context for the fetch and send callbacks, which are not given one of their own.
	 */
	private Application application;
	
	public static AppSettings instance;
	
	/**
	 * Creates the listener on the first call; later calls ignore their argument and return the
	 * same object.
	 */
	public static AppSettings getInstance(Application app)
	{
		if(instance == null)
		{
			instance = new AppSettings(app);
		}
		return instance;
	}
	
    public AppSettings(Application app)
    {
    	application = app;
    }
	
    /**
     * Configure alert based on chosen settings.
     * @param builder notification builder
     * @param ringtone Ringtone to play, or {@code null} if no ring tone should be played.
     * @param vibratePattern {@code null}, if no vibratition should be performed, vibratiion pattern otherwise
     * @param ledColor {@code null}, if no led should flash, color value otherwise
     * @param ledSpeed 0 = Slow, 1 = Fast
     * @param ringAndVibrate {@code true}, if ringing and/or vibrating should be performed, {@code false} if muted
     */
    private void applyAlerts(	NotificationBuilder builder,
    							String ringtone,
                                long[] vibratePattern,
                                Integer ledColor,
                                int ledSpeed,
                                boolean ringAndVibrate) {
    	// Nothing is applied at all while K9.isQuietTime() returns true, including the LED.
    	if (!K9.isQuietTime()) {
	    	// ringAndVibrate gates only sound and vibration, so the LED below is still set when it
	    	// is false.
	    	if (ringAndVibrate) {
	    		// An empty ringtone string counts as no sound.
	    		if (ringtone != null && !TextUtils.isEmpty(ringtone)) {
	    			builder.setSound(Uri.parse(ringtone));
	    		}
	    		if (vibratePattern != null) {
	    			builder.setVibrate(vibratePattern);
	    		}
	    	}
	    	if (ledColor != null) {
	    		int ledOnMS;
	            int ledOffMS;
	            // Example: ledSpeed 0 blinks 500 ms on and 2000 ms off, which is what
	            // notifyAccount passes; the send result methods pass 1, which blinks 100 ms on and
	            // 100 ms off.
	            if (ledSpeed == 0) {
	                ledOnMS = 500;
	                ledOffMS = 2000;
	            } else {
	                ledOnMS = 100;
	                ledOffMS = 100;
	            }
	            
	            builder.setLights(ledColor, ledOnMS, ledOffMS);
	    	}
    	}
    }
    
	/**
	 * Builds the new-mail notification for one account. It reuses id account.getAccountNumber(), so a later call
	 * replaces the earlier one instead of stacking.
	 */
	@Override
	public void notifyAccount(Context context, Account account,
			Message message, int numberOfNewMessages,
			AtomicInteger unreadMessageCount) {
		StringBuilder messageNotice = new StringBuilder();
		// Checked further down so that message details can be hidden while the screen is locked.
		KeyguardManager keyguardService = (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
		
		try {
            if (message.getFrom() != null) {
                Address[] fromAddrs = message.getFrom();
                // Only the first From address is shown, in its friendly form.
                String from = (fromAddrs.length > 0) ? fromAddrs[0].toFriendly().toString()
                        : null;
                String subject = message.getSubject();
                // A missing subject is replaced by the general_no_subject text.
                if (subject == null) {
                    subject = context.getString(StringRes.general_no_subject);
                }

                // When account.isAnIdentity(fromAddrs) is true, the first TO recipient is shown instead of
                // the sender. A message with no From addresses leaves messageNotice empty.
                if (from != null) {
                    // Show From: address by default
                    if (!account.isAnIdentity(fromAddrs)) {
                    	messageNotice.append(from).append(": ").append(subject);
                    } else {
                        // Otherwise: to address
                        Address[] rcpts = message
                                .getRecipients(Message.RecipientType.TO);
                        // With no TO recipient, the general_no_sender text is used in front of the
                        // subject instead.
                        String to = rcpts.length > 0 ? rcpts[0].toFriendly().toString() : null;
                        if (to != null) {
                        	messageNotice.append(String.format(context.getString(StringRes.message_to_fmt), to))
                                    .append(": ").append(subject);
                        } else {
                        	messageNotice.append(context.getString(StringRes.general_no_sender))
                                    .append(": ").append(subject);
                        }
                    }
                }
            }
        } catch (MessagingException e) {
            // Whatever was appended before the failure is kept; an empty notice is replaced by the
            // generic title below.
            Log.e("k9", "Unable to get message information for notification.", e);
        }
		
		// Parsed as (K9.keyguardPrivacy() && locked) || empty. An empty notice always falls back to the generic
		// title, locked or not.
		if(K9.keyguardPrivacy() && keyguardService.inKeyguardRestrictedInputMode()
				|| messageNotice.length() == 0)
		{
			messageNotice = new StringBuilder(context.getString(StringRes.notification_new_title));
		}

		NotificationManager notifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		NotificationBuilder nb = NotificationBuilder.createInstance(context);
		nb.setSmallIcon(DrawableRes.icon);
		nb.setWhen(System.currentTimeMillis());
		nb.setTicker(messageNotice);
		
		// Example: 2 new messages and an unread counter of 5 give 7, which is used as the badge
		// number and in the title.
		int unreadCount = numberOfNewMessages + unreadMessageCount.get();
        // The badge number is set when the account opts in, and on Honeycomb and later it is set
        // regardless of that option.
        if (account.isNotifySelfNewMail() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            nb.setNumber(unreadCount);
        }
        
		String title = null;
		// The account email becomes the title when no description is set.
		if (account.getDescription() != null) {
			title = account.getDescription();
        } else {
        	title = account.getEmail();
        }
		
		nb.setContentTitle(context.getString(StringRes.notification_new_one_account_fmt, unreadCount, title));
		
		nb.setContentText(messageNotice);
		nb.setAutoCancel(true);
		Log.d("Test", "notifi =" +account.getEmail()+":"+ account.getUuid()+":"+account.getAccountNumber());
		Intent intent;
	
		// Tapping opens MainFunctionActivity on the folder that holds this message.
		intent = MainFunctionActivity.createIntent(context, account.getUuid(), message.getFolder().getName());
		
		// account.getAccountNumber() is the request code, so each account keeps its own PendingIntent.
		// FLAG_UPDATE_CURRENT then replaces the extras with the latest folder.
		PendingIntent pi = PendingIntent.getActivity(context, account.getAccountNumber(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		nb.setContentIntent(pi);
		
		// Ring and vibrate only for the first notification until the next sync ends
		boolean vibrate = true;
		// The flag set here is cleared by synchronizeMailboxFinished and synchronizeMailboxFailed,
		// so later notices in the same sync get only the LED.
		if (!account.isRingNotified()) {
			account.setRingNotified(true);
		} else {
			vibrate = false;
		}
        
        NotificationSetting notificationSetting = account.getNotificationSetting();
        
        String ringtoneURI = null;
        // Each alert is taken from NotificationSetting only when it is switched on there; a null
        // value tells applyAlerts to skip it.
        if (notificationSetting.shouldRing()) {
            ringtoneURI = notificationSetting.getRingtone();
        }

        long[] vibratePattern = null;
        if (notificationSetting.shouldVibrate()) {
            vibratePattern = notificationSetting.getVibration();
        }

        Integer ledColor = null;
        if (notificationSetting.isLed()) {
            ledColor = notificationSetting.getLedColor();
        }
        applyAlerts(nb, ringtoneURI, vibratePattern, ledColor, 0, vibrate);
        notifyMgr.notify(account.getAccountNumber(), nb.getNotification());
        
        // The statistics event is sent only while FeatureFlags reports statistics as enabled.
        if (FeatureFlags.isStatisticsEnabled()) {
        	NetStat.onEvent("0000020001", null, null);
        }
	}

	/**
	 * Removes the new-mail notice and the -1000 id for one account; the -5000 fetch notice is left
	 * to notifyFetchingMailCancel.
	 */
	@Override
	public void notifyAccountCancel(Context context, Account account) {
		NotificationManager notifMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both per-account ids are cleared. The -1000 offset keeps them apart from account.getAccountNumber()
        // itself.
        notifMgr.cancel(account.getAccountNumber());
        notifMgr.cancel(-1000 - account.getAccountNumber());
	}
	
	@Override
	public void notifyFetchingMail(final Account account, final Folder folder) {
		// Only accounts where account.isNotifySync() is true take part in the background fetch and send
		// notifications.
		if(account.isNotifySync()) {
			NotificationManager notifyMgr = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationBuilder nb = NotificationBuilder.createInstance(application);
			nb.setSmallIcon(DrawableRes.icon);
			nb.setWhen(System.currentTimeMillis());
			// Because it is ongoing, the user cannot swipe it away, and it stays until
			// notifyFetchingMailCancel cancels the same id.
			nb.setOngoing(true);
			
			nb.setTicker(application.getString(StringRes.notification_bg_sync_ticker,
        			account.getDescription(), folder.getName()));
			
			nb.setContentTitle(application.getString(StringRes.notification_bg_sync_title));
			nb.setContentText(account.getDescription() + application.getString(StringRes.notification_bg_title_separator)
        			+folder.getName());
			// Subtracting the account number gives each account its own fetch notice; for example,
			// account 2 uses -5002.
			notifyMgr.notify(-5000 - account.getAccountNumber(), nb.getNotification());
		}
	}

	@Override
	public void notifyFetchingMailCancel(final Account account) {
		NotificationManager notifyMgr = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
		// Unlike the post, the cancel is not gated on isNotifySync, and cancelling an id that was
		// never posted has no effect.
		notifyMgr.cancel(-5000 - account.getAccountNumber());
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void notifySendFailed(Account account, Exception lastFailure, String subject) {
        String tempTitle =  application.getString(StringRes.send_failure_subject);
        // The flag is set before the version check, so every failure is recorded for
        // notifyWhileSendingDone, which picks the failure title from it and then clears it.
        MailCorpApp.sendFailed = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            NotificationManager notifyMgr = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
            
            NotificationBuilder nb = NotificationBuilder.createInstance(application);
    		nb.setSmallIcon(DrawableRes.icon);
    		nb.setWhen(System.currentTimeMillis());
    		nb.setAutoCancel(true);
    		
    		nb.setTicker(tempTitle);
    		nb.setContentTitle(tempTitle);
    		
    		// The failure notice has no sound or vibration, only a fast red blink when the
    		// account's LED is on.
    		applyAlerts(nb, null, null, account.getNotificationSetting().isLed() ? Integer.valueOf(Color.RED) : null, 1, true);
    		// Id -3000 is shared with notifyWhileSendingDone, so the batch result later replaces
    		// this notice.
    		notifyMgr.notify(-3000, nb.getNotification());
        }
        
	}

	@Override
	public void notifyWhileSending(Account account) {
		if(account.isNotifySync()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				
				// Counts the sends started in the current batch, which is the first number of the
				// progress suffix.
				MailCorpApp.pendingSyncCount ++;
				
				NotificationManager notifyMgr = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
				notifyMgr.cancel(-9000);
				
				NotificationBuilder nb = NotificationBuilder.createInstance(application);
	    		nb.setSmallIcon(DrawableRes.icon);
	    		nb.setWhen(System.currentTimeMillis());
	    		nb.setAutoCancel(true);
	    		nb.setOngoing(true);

	    		String tmpPending = "";
	    		// Example: with pendingCount 3 and pendingSyncCount 2 the suffix is "(2/3)..."; a
	    		// batch of one send shows no suffix.
	    		if(MailCorpApp.pendingCount > 1) {
	    			tmpPending = "(" + MailCorpApp.pendingSyncCount + "/" + MailCorpApp.pendingCount + ")...";
	    		}
	    		
	    		nb.setTicker(application.getString(StringRes.notification_bg_send_ticker, account.getDescription())
						+ tmpPending);
	    		nb.setContentTitle(application.getString(StringRes.notification_bg_send_title)
	    				+tmpPending);
	    		nb.setContentText(account.getDescription());
	    		
	    		// Any exception from posting is caught and dropped, so it never reaches the
	    		// caller.
	    		try {
					notifyMgr.notify(-9000, nb.getNotification());
				} catch (Exception e) {}
	    		
			}
		}
	}

	@Override
	public void notifyWhileSendingAdd(Account account) {
		if(account.isNotifySync()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				
				// Counts the sends queued for the batch, which is the second number of the suffix;
				// this notice is posted without a ticker.
				MailCorpApp.pendingCount ++;
				
				NotificationManager notifyMgr = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
				
				NotificationBuilder nb = NotificationBuilder.createInstance(application);
	    		nb.setSmallIcon(DrawableRes.icon);
	    		nb.setWhen(System.currentTimeMillis());
	    		nb.setAutoCancel(true);
	    		nb.setOngoing(true);

	    		String tmpPending = "";
	    		if(MailCorpApp.pendingCount > 1) {
	    			tmpPending = "(" + MailCorpApp.pendingSyncCount + "/" + MailCorpApp.pendingCount + ")...";
	    		}
	    		
	    		nb.setContentTitle(application.getString(StringRes.notification_bg_send_title)
	    				+tmpPending);
	    		nb.setContentText(account.getDescription());
	    		
	    		try {
					notifyMgr.notify(-9000, nb.getNotification());
				} catch (Exception e) {}
	    		
			}
		}
	}

	@Override
	public void notifyWhileSendingDone(Account account) {
		if(account.isNotifySync()) {
			// The result is shown only once the started count equals the queued count; for
			// example, 2 of 3 started makes this call do nothing.
			if(MailCorpApp.pendingSyncCount == MailCorpApp.pendingCount) {
				MailCorpApp.pendingSyncCount = 0;
				MailCorpApp.pendingCount = 0;
				String tempTitle = "";
				if(MailCorpApp.sendFailed) {
					tempTitle = application.getString(StringRes.send_failure_subject);
				} else {
					tempTitle = application.getString(StringRes.send_success_subject);
				}
				
				// Resetting the flag makes the next batch start out as a success.
				MailCorpApp.sendFailed = false;
				
				NotificationManager notifyMgr = (NotificationManager)application.getSystemService(Context.NOTIFICATION_SERVICE);
				// Removes the progress notice before the result is posted.
				notifyMgr.cancel(-9000);
				
				NotificationBuilder nb = NotificationBuilder.createInstance(application);
	    		nb.setSmallIcon(DrawableRes.icon);
	    		nb.setWhen(System.currentTimeMillis());
	    		nb.setAutoCancel(true);
	    		
	    		nb.setTicker(tempTitle);
	    		nb.setContentTitle(tempTitle);
	    		nb.setContentText(account.getDescription());
	    		
	    		// Only a failure result opens the account on click. Corp mail accounts open
	    		// account.getInboxFolderName() and others open account.getOutboxFolderName().
	    		if(tempTitle.equals(application.getString(StringRes.send_failure_subject))) {
	    			String accountFolder;
                    if (account instanceof CorpAccount && ((CorpAccount)account).getCorpMail()) {
                    	accountFolder = account.getInboxFolderName();
                    } else {
                    	accountFolder = account.getOutboxFolderName(); 
                    }
					Intent i = MainFunctionActivity.createIntent(application, account.getUuid(), accountFolder);
					PendingIntent pi = PendingIntent.getActivity(application, account.getAccountNumber(), i, PendingIntent.FLAG_UPDATE_CURRENT);
					nb.setContentIntent(pi);
	    		}
	    		
	    		// The colour is used only when the LED is on, as in notifyAccount.
	    		applyAlerts(nb, null, null, account.getNotificationSetting().isLed() ? Integer.valueOf(account.getNotificationSetting().getLedColor()) : null, 1, true);
	    		
	    		try {
					notifyMgr.notify(-3000, nb.getNotification());
					// A success result is cancelled right after it is posted, so only a failure
					// result stays in the status bar.
					if(tempTitle.equals(application.getString(StringRes.send_success_subject))) {
						notifyMgr.cancel(-3000);
					}
	    		} catch (Exception e) {}
	    		
			}
		}
	}

	@Override
	public void synchronizeMailboxFailed(Account account, String folderName, String errMsg) {
		super.synchronizeMailboxFailed(account, folderName, errMsg);
		// Clearing the flag lets the first new-mail notice of the next sync ring and vibrate
		// again.
		account.setRingNotified(false);
	}

	@Override
	public void synchronizeMailboxFinished(Account account, String folderName,
			int totalMessagesInMailbox, int numNewMessages) {
		super.synchronizeMailboxFinished(account, folderName, totalMessagesInMailbox, numNewMessages);
		// Same reset as on failure, so the next sync can ring once more.
		account.setRingNotified(false);
	}

}
