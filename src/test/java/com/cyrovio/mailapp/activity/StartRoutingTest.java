package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;
import com.cyrovio.mailapp.gesturelock.SetGesturePasswordActivity;
import com.fsck.k9.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LocalServer;

/** The start routes an existing account to the main screen, or to the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {
    private final TestEnv env = new TestEnv();
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = LocalServer.start();
        MailCorpApp.startConfirm = false;
        MailCorpApp.showAgreementPage = false;
    }

    @After
    public void stop() {
        env.stop();
        server.stop();
    }

    private Intent launch(Uri data) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(data);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().windowFocusChanged(true).get();
        return TestEnv.nextStarted(activity);
    }

    @Test
    public void deepLinkOpensFolderOfAccount() throws Exception {
        Account account = new TestEnv().account();
        Intent next = launch(Uri.parse("mailapp://openFolder?account=" + TestEnv.EMAIL + "&folder=sent&refresh=1"));
        assertEquals(MainFunctionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.getUuid(), next.getStringExtra("account"));
        assertEquals("SENT", next.getStringExtra("folder"));
        assertTrue(next.getBooleanExtra("refreshNow", false));
        // The account in use is reported to the report server.
        assertTrue(TestEnv.await(() -> server.reports.reports.stream()
                .anyMatch(r -> "accountState".equals(r.get("type")) && TestEnv.EMAIL.equals(r.get("emailName")))));
    }

    @Test
    public void gesturePasswordOpensLockScreen() throws Exception {
        new TestEnv().account();
        GesturePasswordStore.savePassword(RuntimeEnvironment.getApplication(), "[0,0][0,1][0,2][1,2]");
        Intent next = launch(null);
        assertEquals(SetGesturePasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void corpAccountGetsSignatureLogoAndUnboundPhoneNotice() throws Exception {
        server.users.add(TestEnv.EMAIL, TestEnv.PASSWORD);
        server.mailApi.corpSignatures.put("corp.example", "Corp Example Ltd.");
        server.mailApi.corpLogos.put("corp.example", new byte[] { 1, 2, 3 });
        Account account = new TestEnv().corpAccount();
        launch(null);
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestEnv.await(() -> shadowOf(nm).getNotification(-1630924) != null));
        assertTrue(TestEnv.await(() -> "Corp Example Ltd.".equals(account.getSignature())
                && app.getDir("logo", Context.MODE_PRIVATE).list().length == 1));
        java.io.File logo = app.getDir("logo", Context.MODE_PRIVATE).listFiles()[0];
        org.junit.Assert.assertArrayEquals(new byte[] { 1, 2, 3 }, java.nio.file.Files.readAllBytes(logo.toPath()));
    }
}
