package com.cyrovio.mailapp;

import android.content.Context;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cn21.android.k9ext.MailApp;
import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mail189.activity.setup.M189AccountEdit;
import com.fsck.k9.Account;
import com.fsck.k9.AccountStats;
import com.fsck.k9.K9;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.Message.RecipientType;
import com.fsck.k9.mail.MessagingException;

class MailEventListener extends MessagingListener {
    final MailApp app;

    MailEventListener(MailApp app) {
        this.app = app;
    }

    /**
     * Builds and sends one broadcast per message event. If reading any header throws
     * MessagingException, nothing is sent and a warning is logged instead, because sendBroadcast
     * is the last step in the try block.
     */
    private void broadcastEvent(String action, Account account, String folderName, Message message) {
        try {
            Intent intent = new Intent(action, Uri.parse("email://messages/" + account.getAccountNumber() + "/" + Uri.encode(folderName) + "/" + Uri.encode(message.getUid())));
            intent.putExtra("com.cyrovio.mailapp.intent.extra.ACCOUNT", account.getDescription());
            intent.putExtra("com.cyrovio.mailapp.intent.extra.FOLDER", folderName);
            intent.putExtra("com.cyrovio.mailapp.intent.extra.SENT_DATE", message.getSentDate());
            intent.putExtra("com.cyrovio.mailapp.intent.extra.FROM", Address.toString(message.getFrom()));
            intent.putExtra("com.cyrovio.mailapp.intent.extra.TO", Address.toString(message.getRecipients(RecipientType.TO)));
            intent.putExtra("com.cyrovio.mailapp.intent.extra.CC", Address.toString(message.getRecipients(RecipientType.CC)));
            intent.putExtra("com.cyrovio.mailapp.intent.extra.BCC", Address.toString(message.getRecipients(RecipientType.BCC)));
            intent.putExtra("com.cyrovio.mailapp.intent.extra.SUBJECT", message.getSubject());
            // True when the sender matches one of the account's identities, so receivers can tell
            // which messages the user sent.
            intent.putExtra("com.cyrovio.mailapp.intent.extra.FROM_SELF", account.isAnIdentity(message.getFrom()));
            this.app.sendBroadcast(intent);
            if (MailCorpApp.debugLogging) {
                Log.d("k9", "Broadcasted: action=" + action + " account=" + account.getDescription() + " folder=" + folderName + " message uid=" + message.getUid());
            }
        } catch (MessagingException e) {
            Log.w("k9", "Error: action=" + action + " account=" + account.getDescription() + " folder=" + folderName + " message uid=" + message.getUid());
        }
    }

    @Override
    public void messageDeleted(Account account, String folder, Message message) {
        broadcastEvent("com.cyrovio.mailapp.intent.action.EMAIL_DELETED", account, folder, message);
    }

    @Override
    public void notifyPassWordErrorException(String accountUuid) {
        // The superclass handler always runs first, before the code chooses how to prompt the
        // user.
        super.notifyPassWordErrorException(accountUuid);
        // The editor opens directly only after startup has finished and while the app is in the
        // foreground. In every other case a notification is posted instead.
        if (MailCorpApp.startupDone && !PhoneUtils.isAppInBackground(K9.app)) {
            M189AccountEdit.launch(MailCorpApp.app, accountUuid);
        } else {
            NotificationManager nm = (NotificationManager) Mail189App.app.getSystemService(Context.NOTIFICATION_SERVICE);
            com.fsck.k9.helper.NotificationBuilder builder = com.fsck.k9.helper.NotificationBuilder.createInstance(MailCorpApp.app);
            builder.setSmallIcon(R.drawable.stat_notify_email_generic);
            builder.setWhen(System.currentTimeMillis());
            builder.setTicker("帐号密码错误");
            builder.setContentTitle("帐号密码错误");
            builder.setContentText("您的邮箱密码已修改，请重新输入密码");
            builder.setAutoCancel(true);
            // Tapping the notification opens the account editor for the same account, which is
            // passed in the "M189AccountSetup.account" extra.
            Intent i = new Intent(MailCorpApp.app, M189AccountEdit.class);
            i.putExtra("M189AccountSetup.account", accountUuid);
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The same value, -2017, serves as the PendingIntent request code and the notification
            // id. A later password error therefore replaces the existing notification instead of
            // adding another.
            builder.setContentIntent(PendingIntent.getActivity(MailCorpApp.app, -2017, i, 134217728));
            builder.setSound((Uri) null);
            // No sound. The pattern waits 100 ms, vibrates 100 ms, pauses 100 ms, then vibrates
            // 100 ms.
            builder.setVibrate(new long[]{100, 100, 100, 100});
            nm.notify(-2017, builder.getNotification());
        }
    }

    @Override
    public void searchStats(AccountStats stats) {
        // Sends a refresh broadcast with no data URI, whatever the stats contain.
        this.app.sendBroadcast(new Intent("com.cyrovio.mailapp.intent.action.REFRESH_OBSERVER", null));
    }

    @Override
    public void synchronizeMailboxNewMessage(Account account, String folder, Message message) {
        broadcastEvent("com.cyrovio.mailapp.intent.action.EMAIL_RECEIVED", account, folder, message);
    }

    @Override
    public void synchronizeMailboxRemovedMessage(Account account, String folderName, Message message) {
        broadcastEvent("com.cyrovio.mailapp.intent.action.EMAIL_DELETED", account, folderName, message);
    }
}
