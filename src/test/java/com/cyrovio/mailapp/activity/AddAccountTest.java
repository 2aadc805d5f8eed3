package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrovio.mailapp.R;
import com.cyrovio.mailapp.TestEnv;
import com.fsck.k9.AccountManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddAccountTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** The drawer's add-account: "其他邮箱", then the IMAP/SMTP form checked against GreenMail. */
    private MailSetCustomActivity openForm(String password) throws Exception {
        return openForm(password, false);
    }

    private MailSetCustomActivity openForm(String password, boolean ssl) throws Exception {
        android.app.Activity drawer = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MailSetSelectActivity.launch(drawer, false);
        Intent launch = shadowOf(drawer).getNextStartedActivity();
        MailSetSelectActivity select = Robolectric.buildActivity(MailSetSelectActivity.class, launch).setup().get();
        ListView list = select.listView;
        int last = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(last, null, list), last, list.getAdapter().getItemId(last));
        Intent next = shadowOf(select).getNextStartedActivity();
        MailSetCustomActivity form = Robolectric.buildActivity(MailSetCustomActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.mail_setuser)).setText(TestEnv.EMAIL);
        ((EditText) form.findViewById(R.id.mail_setpwd)).setText(password);
        if (ssl) {
            form.sslTypeSpinner.setSelection(1); // "SSL"
            ShadowLooper.idleMainLooper();
        }
        ((EditText) form.findViewById(R.id.mail_server)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.mail_server_port)).setText("" + (ssl ? ServerSetupTest.IMAPS : ServerSetupTest.IMAP).getPort());
        ((EditText) form.findViewById(R.id.mail_smtp)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.mail_smtp_port)).setText("" + (ssl ? ServerSetupTest.SMTPS : ServerSetupTest.SMTP).getPort());
        form.findViewById(R.id.mail_setok).performClick();
        return form;
    }

    @Test
    public void otherMailboxIsCheckedAndOpensTheMainScreen() throws Exception {
        MailSetCustomActivity form = openForm(TestEnv.PASSWORD);
        Intent next = TestEnv.nextStarted(form);
        assertNotNull(next);
        assertEquals(MainFunctionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TestEnv.EMAIL, AccountManager.getInstance(form).getAccounts()[0].getEmail());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        MailSetCustomActivity form = openForm("wrong");
        assertNull(TestEnv.nextStarted(form));
        assertEquals(0, AccountManager.getInstance(form).getAccounts().length);
        // "修改设置" closes the login spinner and the form can be sent again
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(form.loadingDialog.isShowing());
        assertTrue(form.saveButton.isClickable());
    }

    /** The Gmail preset (the chooser's last mailbox row) takes SSL and keeps the choice locked. */
    @Test
    public void gmailPresetIsSsl() {
        android.app.Activity drawer = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MailSetSelectActivity.launch(drawer, false);
        MailSetSelectActivity select = Robolectric.buildActivity(MailSetSelectActivity.class, shadowOf(drawer).getNextStartedActivity()).setup().get();
        int gmail = select.mailboxList.size() - 1;
        select.listView.performItemClick(null, gmail, gmail);
        MailSetCustomActivity form = Robolectric.buildActivity(MailSetCustomActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("@gmail.com", ((EditText) form.findViewById(R.id.mail_setuser)).getText().toString());
        assertEquals(1, form.sslTypeSpinner.getSelectedItemPosition());
        assertEquals("993", ((EditText) form.findViewById(R.id.mail_server_port)).getText().toString());
    }

    /** An SSL server with an unknown certificate: the check offers to accept it, and once accepted the account is made. */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF) // GreenMail's SSL server needs the JDK's provider
    public void unknownSslCertificateIsAcceptedByTheUser() throws Exception {
        GreenMail ssl = new GreenMail(new ServerSetup[] { ServerSetupTest.IMAPS, ServerSetupTest.SMTPS });
        ssl.start();
        try {
            ssl.setUser(TestEnv.EMAIL, TestEnv.EMAIL, TestEnv.PASSWORD);
            MailSetCustomActivity form = openForm(TestEnv.PASSWORD, true);
            assertTrue(TestEnv.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
            assertEquals(0, AccountManager.getInstance(form).getAccounts().length);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent next = TestEnv.nextStarted(form);
            assertNotNull(next);
            assertEquals(MainFunctionActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            ssl.stop();
        }
    }
}
