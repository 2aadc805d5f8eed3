package com.cyrovio.mailapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.LocalServer;

/** The servers of a test (GreenMail and the HTTP server replacement) and an account on them. */
public final class TestEnv {
    public static final String EMAIL = "bob@corp.example";
    public static final String PASSWORD = "secret";

    public final GreenMail mail = new GreenMail(ServerSetupTest.SMTP_POP3_IMAP);
    public LocalServer server;

    public TestEnv start() throws Exception {
        mail.start();
        mail.setUser(EMAIL, EMAIL, PASSWORD);
        server = LocalServer.start();
        server.users.add(EMAIL, PASSWORD);
        server.mailApi.smtpPort = ServerSetupTest.SMTP.getPort();
        server.cloud.imapPort = ServerSetupTest.IMAP.getPort();
        return this;
    }

    public void stop() {
        server.stop();
        mail.stop();
    }

    /** An IMAP/SMTP account on GreenMail, made and saved the way the setup screens do it. */
    public Account account() {
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        Account account = manager.newAccount();
        account.setEmail(EMAIL);
        account.setDescription(EMAIL);
        account.g(EMAIL.substring(0, EMAIL.indexOf('@')));
        account.setIncomingUri("imap://PLAIN:" + EMAIL.replace("@", "%40") + ":" + PASSWORD + "@127.0.0.1:" + ServerSetupTest.IMAP.getPort() + "/");
        account.setOutgoingUri("smtp://PLAIN:" + EMAIL.replace("@", "%40") + ":" + PASSWORD + "@127.0.0.1:" + ServerSetupTest.SMTP.getPort());
        account.save(manager);
        manager.setDefaultAccount(account);
        return account;
    }

    /** account(), as a corporate mailbox. */
    public CorpAccount corpAccount() {
        CorpAccount account = (CorpAccount) account();
        account.setCorpMail(true);
        account.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
        return account;
    }

    /** Runs the main looper (and lets background threads work) until the activity starts another one. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the main looper until the condition holds (background work included), at most 20 s. */
    public static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** A field of an object, whatever its access (for package-private rows of adapters). */
    public static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
