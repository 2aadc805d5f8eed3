package com.cyrovio.mailapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cn21.ecloud.session.EcloudSession;
import com.cyrovio.mailapp.service.MailService2;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import stubserver.LocalServer;
import stubserver.UpgradeHandler;

/**
 * The servers of a test (GreenMail and the HTTP server replacement) and an account on them. A
 * test that opens screens calls stop() at its end (or has its TestEnv as @Rule, which does).
 */
public final class TestEnv extends ExternalResource {
    public static final String EMAIL = "bob@corp.example";
    public static final String PASSWORD = "secret";

    public final GreenMail mail = new GreenMail(ServerSetupTest.SMTP_POP3_IMAP);
    public LocalServer server;
    private final Screens screens = new Screens();

    public TestEnv() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(screens);
    }

    public TestEnv start() throws Exception {
        mail.start();
        mail.setUser(EMAIL, EMAIL, PASSWORD);
        server = LocalServer.start();
        server.users.add(EMAIL, PASSWORD);
        server.mailApi.smtpPort = ServerSetupTest.SMTP.getPort();
        server.users.imapPort = ServerSetupTest.IMAP.getPort();
        return this;
    }

    /**
     * Ends what the test started, so that none of it runs into the next test: its screens
     * (paused and destroyed, so they remove their controller listeners), then, while the servers
     * still answer, the mail controller's and the application's background work; clears what
     * outlives the application (cloud transfers and session, the published upgrade); then stops
     * the servers that start() started.
     */
    public void stop() {
        for (int i = screens.size() - 1; i >= 0; i--) ((ActivityController<?>) field(shadowOf(screens.get(i)), "controller")).close();
        MailCorpApp app = (MailCorpApp) RuntimeEnvironment.getApplication();
        Object controller = com.fsck.k9.controller.MessagingController.getInstance(app);
        // The controller's work first: its listeners hand work on to the application's executors.
        end(field(controller, "commands"), field(controller, "downloads"));
        end(app.getIoExecutor(), app.getWorkerExecutor(), app.getBackgroundExecutor());
        MailService2.getInstance().stop();
        EcloudSession.getInstance().setSession(null);
        UpgradeHandler.publish(0, 0, null, null, null);
        if (server == null) return;
        server.stop();
        mail.stop();
    }

    private static void end(Object... executors) {
        for (Object e : executors) ((ExecutorService) e).shutdown();
        try {
            for (Object e : executors) ((ExecutorService) e).awaitTermination(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        stop();
    }

    /** The screens the test created. */
    private static final class Screens extends ArrayList<Activity> implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle state) { add(a); }
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        public void onActivityDestroyed(Activity a) { }
    }

    /** An IMAP/SMTP account on GreenMail, made and saved the way the setup screens do it. */
    public Account account() {
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        Account account = manager.newAccount();
        account.setEmail(EMAIL);
        account.setDescription(EMAIL);
        account.setUsername(EMAIL.substring(0, EMAIL.indexOf('@')));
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

    /** A field of an object or of its superclasses, whatever its access (for package-private rows of adapters). */
    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (ReflectiveOperationException e) {
                // not declared here
            }
        }
        return null;
    }
}
