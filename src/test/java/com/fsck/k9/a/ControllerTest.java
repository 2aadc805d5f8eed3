package com.fsck.k9.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.TextBody;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ControllerTest {
    private final GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP_IMAP);
    private c controller;

    @Before
    public void setUp() {
        greenMail.start();
        greenMail.setUser("bob@localhost", "bob", "secret");
        K9.app = RuntimeEnvironment.getApplication();
        controller = c.a(K9.app);
    }

    @After
    public void tearDown() { greenMail.stop(); }

    private Account account(String password) {
        Preferences prefs = Preferences.getPreferences(K9.app);
        Account account = prefs.newAccount();
        account.setEmail("bob@localhost");
        account.setIncomingUri("imap://PLAIN:bob:" + password + "@127.0.0.1:" + ServerSetupTest.IMAP.getPort() + "/");
        account.setOutgoingUri("smtp://PLAIN:bob:" + password + "@127.0.0.1:" + ServerSetupTest.SMTP.getPort());
        account.save(prefs);
        return account;
    }

    @Test
    public void synchronizeInboxStoresNewMailAndNotifies() throws Exception {
        GreenMailUtil.sendTextEmail("bob@localhost", "alice@localhost", "你好", "body", ServerSetupTest.SMTP);
        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        Account account = account("secret");
        final List<Message> added = new ArrayList<>();
        final AtomicInteger notified = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(1);
        controller.a(account, account.al(), new as() {
            @Override public void synchronizeMailboxNewMessage(Account a, String folder, Message m) { added.add(m); }
            // The new-mail notice is the last callback of a sync.
            @Override public void notifyAccount(Context ctx, Account a, Message m, int newCount, AtomicInteger unread) { notified.set(newCount); done.countDown(); }
        }, null);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(1, added.size());
        assertEquals("你好", added.get(0).getSubject());
        assertEquals(1, notified.get());
        assertEquals(1, account.getStats(K9.app).unreadMessageCount);
    }

    @Test
    public void sendGoesOverSmtpAndIntoSent() throws Exception {
        Account account = account("secret");
        MimeMessage message = new MimeMessage();
        message.setFrom(new Address("bob@localhost", "Bob"));
        message.setRecipients(Message.RecipientType.TO, new Address[]{new Address("bob@localhost")});
        message.setSubject("report");
        message.setBody(new TextBody("hello"));
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger sent = new AtomicInteger();
        controller.a(account, message, new as() {
            @Override public void sendMessageSucc(Account a) { sent.incrementAndGet(); }
            @Override public void notifyWhileSendingDone(Account a) { done.countDown(); }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(1, sent.get());
        assertEquals("report", greenMail.getReceivedMessages()[0].getSubject());
        assertEquals(1, account.getLocalStore().getFolder(account.w()).getMessageCount());
        assertEquals(0, account.getLocalStore().getFolder(account.D()).getMessageCount());
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        final Account account = account("wrong");
        final List<String> uuids = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        controller.addListener(new as() {
            @Override public void notifyPassWordErrorException(String uuid) { uuids.add(uuid); done.countDown(); }
        });
        controller.synchronizeMailbox(account, account.al(), null, null);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(account.getUuid(), uuids.get(0));
    }
}
