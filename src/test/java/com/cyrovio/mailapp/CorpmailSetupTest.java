package com.cyrovio.mailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fsck.k9.AccountManager;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CorpmailSetupTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void anAddressTheCorporateServerDoesNotKnowIsRefused() throws Exception {
        CorpmailSetupActivity setup = Robolectric.buildActivity(CorpmailSetupActivity.class).setup().get();
        ((EditText) setup.findViewById(ViewIds.accountField)).setText("nobody@corp.example");
        ((EditText) setup.findViewById(ViewIds.passwordField)).setText(TestEnv.PASSWORD);
        ((EditText) setup.findViewById(ViewIds.mail_server)).setText("127.0.0.1");
        ((EditText) setup.findViewById(ViewIds.mail_server_port)).setText("" + ServerSetupTest.IMAP.getPort());
        setup.findViewById(ViewIds.next).performClick();
        assertTrue(TestEnv.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您输入的帐号不存在")));
        assertEquals(0, AccountManager.getInstance(setup).getAccounts().length);
    }
}
