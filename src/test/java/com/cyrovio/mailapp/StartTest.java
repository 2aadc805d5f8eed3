package com.cyrovio.mailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.cyrovio.mail189.activity.setup.M189AccountSetup;
import com.cyrovio.mailapp.activity.MainActivity;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LocalServer;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestEnv env = new TestEnv();

    static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void firstStartConfirmsAgreesAndOpensAccountSetup() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(ViewIds.dialog_ok_btn).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        ((CheckBox) agreement.findViewById(ViewIds.cbx_agree)).setChecked(true);
        agreement.findViewById(ViewIds.btn_ok).performClick();
        Intent next = TestEnv.nextStarted(activity);
        assertNotNull(next);
        assertEquals(M189AccountSetup.class.getName(), next.getComponent().getClassName());
    }

    /** The start moves a POP3 account to the IMAP server, over SSL where it used SSL. */
    @Test
    public void startMovesSslPop3AccountToImapOverSsl() {
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        Account account = env.account();
        account.setIncomingUri("pop3+ssl://PLAIN:bob:pw@127.0.0.1:1");
        account.save(manager);
        Robolectric.buildActivity(MainActivity.class).create();
        URI moved = URI.create(manager.getAccount(account.getUuid()).getStoreUri());
        assertEquals("imap+ssl", moved.getScheme());
        assertEquals(993, moved.getPort());
    }
}
