package com.cyrovio.mailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrovio.mailapp.activity.MailSetCustomActivity;
import com.cyrovio.mailapp.activity.MailSetSelectActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.fsck.k9.AccountManager;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Row 0 of the mailbox chooser is the corporate mailbox. */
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
    public void firstRowOfTheChooserAddsACorporateMailbox() throws Exception {
        Activity drawer = Robolectric.buildActivity(Activity.class).setup().get();
        MailSetSelectActivity.launch(drawer, false);
        MailSetSelectActivity select = Robolectric.buildActivity(MailSetSelectActivity.class,
                shadowOf(drawer).getNextStartedActivity()).setup().get();
        ListView list = select.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        MailSetCustomActivity form = Robolectric.buildActivity(MailSetCustomActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.mail_setuser)).setText(TestEnv.EMAIL);
        ((EditText) form.findViewById(R.id.mail_setpwd)).setText(TestEnv.PASSWORD);
        ((EditText) form.findViewById(R.id.mail_server)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.mail_server_port)).setText("" + ServerSetupTest.IMAP.getPort());
        ((EditText) form.findViewById(R.id.mail_smtp)).setText("127.0.0.1");
        ((EditText) form.findViewById(R.id.mail_smtp_port)).setText("" + ServerSetupTest.SMTP.getPort());
        form.findViewById(R.id.mail_setok).performClick();
        assertEquals(MainFunctionActivity.class.getName(), TestEnv.nextStarted(form).getComponent().getClassName());
        assertTrue(((CorpAccount) AccountManager.getInstance(form).getAccounts()[0]).getCorpMail());
    }
}
