package com.cyrovio.mailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a corporate mailbox (J14): known to the corporate mail API and accepted by the IMAP server. */
@RunWith(RobolectricTestRunner.class)
public class CorpmailSetupTest {
    static TestEnv env;

    @BeforeClass
    public static void startServers() throws Exception {
        env = new TestEnv().start();
    }

    @AfterClass
    public static void stopServers() {
        env.stop();
    }

    @Test
    public void addsCorporateMailboxAndOpensIt() throws Exception {
        Activity activity = Robolectric.buildActivity(CorpmailSetupActivity.class).setup().get();
        ((EditText) activity.findViewById(ViewIds.accountField)).setText(TestEnv.EMAIL);
        ((EditText) activity.findViewById(ViewIds.passwordField)).setText(TestEnv.PASSWORD);
        ((EditText) activity.findViewById(ViewIds.mail_server)).setText("127.0.0.1");
        ((EditText) activity.findViewById(ViewIds.mail_server_port)).setText(String.valueOf(ServerSetupTest.IMAP.getPort()));
        activity.findViewById(ViewIds.next).performClick();

        assertEquals(MainFunctionActivity.class.getName(), TestEnv.nextStarted(activity).getComponent().getClassName());
        Account[] accounts = Preferences.getPreferences(activity).getAccounts();
        assertEquals(1, accounts.length);
        assertTrue(((CorpAccount) accounts[0]).getCorpMail());
    }
}
