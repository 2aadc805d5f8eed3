package com.cyrovio.mailapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyrovio.mail189.activity.setup.M189AccountEdit;
import com.cyrovio.mailapp.TestEnv;
import com.fsck.k9.Account;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.TextBody;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/** New mail, sending, sent, send failure and password errors are notified; received and deleted mail is broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MailNotificationsTest {
    private final TestEnv env = new TestEnv();
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowNotificationManager notifications;
    private MessagingController controller;
    private Account account;

    @Before
    public void start() throws Exception {
        env.start();
        account = env.account();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        controller = MessagingController.getInstance(app);
    }

    @After
    public void stop() {
        env.stop();
    }

    private List<Intent> listen(String action) {
        List<Intent> seen = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter("com.cyrovio.mailapp.intent.action." + action);
        filter.addDataScheme("email");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent);
            }
        }, filter);
        return seen;
    }

    @Test
    public void newMailIsNotifiedAndBroadcast() throws Exception {
        List<Intent> received = listen("EMAIL_RECEIVED");
        List<Intent> deleted = listen("EMAIL_DELETED");
        GreenMailUtil.sendTextEmail(TestEnv.EMAIL, "alice@corp.example", "Quarterly plan", "text", env.mail.getSmtp().getServerSetup());
        controller.synchronizeMailbox(account, account.getInboxFolderName(), null, null);
        assertTrue(TestEnv.await(() -> notifications.getNotification(account.getAccountNumber()) != null && !received.isEmpty()));
        assertEquals("Quarterly plan", received.get(0).getStringExtra("com.cyrovio.mailapp.intent.extra.SUBJECT"));

        env.mail.getManagers().getImapHostManager().getInbox(env.mail.getManagers().getUserManager().getUser(TestEnv.EMAIL))
                .deleteAllMessages();
        controller.synchronizeMailbox(account, account.getInboxFolderName(), null, null);
        assertTrue(TestEnv.await(() -> !deleted.isEmpty()));
    }

    @Test
    public void sentMailLeavesNoNotice() throws Exception {
        // Two mails wait in the outbox while the controller is busy, then go out in one run.
        CountDownLatch busy = new CountDownLatch(1);
        ((ExecutorService) TestEnv.field(controller, "commands")).execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        // A third mail was left in the outbox before (as an earlier failed send leaves it).
        for (String subject : new String[] {"Left", "Minutes", "Agenda"}) {
            MimeMessage message = new MimeMessage();
            message.setFrom(new Address(TestEnv.EMAIL));
            message.setRecipients(Message.RecipientType.TO, new Address[] {new Address("carol@corp.example")});
            message.setSubject(subject);
            message.setBody(new TextBody("see you"));
            if (subject.equals("Left")) {
                message.setUid("left");
                account.getLocalStore().getFolder(account.getOutboxFolderName()).appendMessages(new Message[] {message});
            } else {
                controller.sendMessage(account, message, null);
            }
        }
        busy.countDown();
        assertTrue(TestEnv.await(() -> env.mail.getReceivedMessages().length == 3));
        // The progress notice goes, then the result is posted and at once cancelled on success.
        assertTrue(TestEnv.await(() -> notifications.getNotification(-9000) == null && notifications.getNotification(-3000) == null));
    }

    @Test
    public void sendFailureAndWrongPasswordAreNotified() throws Exception {
        account.setOutgoingUri(account.getTransportUri().replaceFirst(":\\d+$", ":1"));
        account.setIncomingUri(account.getStoreUri().replace(":" + TestEnv.PASSWORD + "@", ":wrong@"));
        MimeMessage message = new MimeMessage();
        message.setFrom(new Address(TestEnv.EMAIL));
        message.setRecipients(Message.RecipientType.TO, new Address[] {new Address("carol@corp.example")});
        message.setSubject("Lost");
        message.setBody(new TextBody("never sent"));
        controller.sendMessage(account, message, null);
        assertTrue(TestEnv.await(() -> notifications.getNotification(-3000) != null));
        controller.synchronizeMailbox(account, account.getInboxFolderName(), null, null);
        // In the foreground a wrong password opens the password screen at once.
        assertTrue(TestEnv.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(M189AccountEdit.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(notifications.getNotification(-3000).contentIntent);
    }
}
