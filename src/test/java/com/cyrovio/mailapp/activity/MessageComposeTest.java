package com.cyrovio.mailapp.activity;

import static com.cyrovio.mailapp.fragment.MessageListTest.openInbox;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.MessageListFragment;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jakarta.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class MessageComposeTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** Opens the composer from the message list's write button and fills it in. */
    static MessageCompose write(Account account, String to, String subject, String body) {
        MessageListFragment list = openInbox(account);
        list.actionBar.getRightButtonAt(0).findViewById(ViewIds.action_btn).performClick();
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(MessageCompose.class.getName(), intent.getComponent().getClassName());
        MessageCompose compose = Robolectric.buildActivity(MessageCompose.class, intent).setup().get();
        ((Text2BubblesViewGroup) compose.findViewById(ViewIds.to)).getMultiAutoCompleteTextView().setText(to);
        ((EditText) compose.findViewById(ViewIds.subject)).setText(subject);
        ((EditText) compose.findViewById(ViewIds.message_content)).setText(body);
        return compose;
    }

    boolean received(String subject) {
        try {
            for (MimeMessage m : env.mail.getReceivedMessages()) if (subject.equals(m.getSubject())) return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    @Test
    public void sendsOverSmtp() throws Exception {
        MessageCompose compose = write(env.account(), "carol@corp.example", "Hi Carol", "Body");
        compose.findViewById(ViewIds.send_messages).performClick();
        assertTrue(TestEnv.await(() -> received("Hi Carol")));
    }

    @Test
    public void corporateAccountSendsAndSavesDraftsThroughTheMailApi() throws Exception {
        Account account = env.account();
        ((CorpAccount) account).setCorpMail(true);
        account.setOutgoingUri("smtp://PLAIN:x:y@127.0.0.1:1"); // no SMTP here: only the mail API can send
        account.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
        write(account, "carol@corp.example", "Via API", "Body").findViewById(ViewIds.send_messages).performClick();
        assertTrue(TestEnv.await(() -> received("Via API")));

        MessageCompose draft = write(account, "carol@corp.example", "Later", "Draft body");
        draft.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestEnv.await(() -> env.server.mailApi.drafts.stream().anyMatch(m -> {
            try { return "Later".equals(m.getSubject()); } catch (Exception e) { return false; }
        })));
    }
}
