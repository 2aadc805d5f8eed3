package com.cyrovio.mail189.activity.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.Accounts;
import com.fsck.k9.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class M189AccountEditTest {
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
    public void wrongPasswordIsRefusedAndTheNewOneAccepted() throws Exception {
        Account account = env.account();
        env.account(); // the edited account is not the default one
        // the password was changed on the server
        env.mail.getUserManager().getUser(TestEnv.EMAIL).setPassword("changed");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        M189AccountEdit.launch(caller, account.getUuid());
        M189AccountEdit edit = Robolectric.buildActivity(M189AccountEdit.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(TestEnv.EMAIL, ((android.widget.TextView) edit.findViewById(ViewIds.accountEdit_email)).getText().toString());
        EditText password = edit.findViewById(ViewIds.accountEdit_password);

        password.setText("wrong");
        edit.findViewById(ViewIds.accountEdit_done).performClick();
        assertTrue(TestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        // "修改设置" puts the old password back
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("PLAIN:" + TestEnv.EMAIL.replace("@", "%40") + ":" + TestEnv.PASSWORD, new java.net.URI(account.getStoreUri()).getUserInfo());

        password.setText("changed");
        edit.findViewById(ViewIds.accountEdit_done).performClick();
        assertEquals(Accounts.class.getName(), TestEnv.nextStarted(edit).getComponent().getClassName());
        com.fsck.k9.AccountManager.getInstance(edit).loadAccounts(); // as after a restart
        assertTrue(com.fsck.k9.AccountManager.getInstance(edit).getAccount(account.getUuid()).getStoreUri().contains(":changed@"));
    }
}
