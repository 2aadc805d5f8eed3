package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyrovio.mailapp.R;
import com.cyrovio.mailapp.TestEnv;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditAccountTest {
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
    public void nameAndSignatureAreSavedAfterTheServerCheck() throws Exception {
        Account account = env.account();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Accounts.openAccountSettings(caller, account.getUuid());
        MailSetCustomActivity edit = Robolectric.buildActivity(MailSetCustomActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("127.0.0.1", ((EditText) edit.findViewById(R.id.mail_server)).getText().toString());
        // a port other than 143 reads as SSL: the user picks 无 and types GreenMail's ports again
        ((Spinner) edit.findViewById(R.id.ssl_type_spinner)).setSelection(0);
        ShadowLooper.idleMainLooper();
        ((EditText) edit.findViewById(R.id.mail_server_port)).setText("" + ServerSetupTest.IMAP.getPort());
        ((EditText) edit.findViewById(R.id.mail_smtp_port)).setText("" + ServerSetupTest.SMTP.getPort());
        ((EditText) edit.findViewById(R.id.user_name_edit)).setText("Bob");
        ((EditText) edit.findViewById(R.id.mail_singed)).setText("-- Bob");
        edit.findViewById(R.id.mail_commit).performClick();
        assertTrue(TestEnv.await(edit::isFinishing));
        AccountManager.getInstance(edit).loadAccounts(); // as at the next start, from storage
        Account saved = AccountManager.getInstance(edit).getAccount(account.getUuid());
        assertEquals("Bob", saved.getUsername());
        assertEquals("-- Bob", saved.getSignature());
    }
}
