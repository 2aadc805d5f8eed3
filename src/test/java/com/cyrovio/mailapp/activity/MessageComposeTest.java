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
        MessageCompose compose = com.cyrovio.mailapp.fragment.MessageListTest.start(MessageCompose.class, intent);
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
        MessageCompose compose = write(env.account(), "Ines Ortega <ines@orchid.example>, tomas@birch.example", "Hi Carol", "Body");
        Text2BubblesViewGroup to = compose.findViewById(ViewIds.to);
        to.getAddresses();
        assertEquals("Ines Ortega", ((android.widget.TextView) to.getChildAt(0).findViewById(ViewIds.bubble_btn)).getText().toString());
        assertEquals("tomas@birch.example", ((android.widget.TextView) to.getChildAt(1).findViewById(ViewIds.bubble_btn)).getText().toString());
        compose.findViewById(ViewIds.send_messages).performClick();
        assertTrue(TestEnv.await(() -> received("Hi Carol")));
        assertEquals("Ines Ortega <ines@orchid.example>, tomas@birch.example", env.mail.getReceivedMessages()[0].getHeader("To", ", "));
    }

    /** Edits the first bubble to text through its long-press dialog; returns how many characters the field still takes. */
    static int editFirstBubble(Text2BubblesViewGroup to, String text) {
        to.getChildAt(0).performLongClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(edit).getView()).setText(text);
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return ((android.text.InputFilter.LengthFilter) to.getMultiAutoCompleteTextView().getFilters()[0]).getMax();
    }

    /** Editing a recipient to an address of another length gives back the old text's length and charges the new one. */
    @Test
    public void editingARecipientChargesItsNewLengthToTheLimit() {
        MessageCompose compose = write(env.account(), "tomas@birch.example", "Hi", "Body");
        Text2BubblesViewGroup to = compose.findViewById(ViewIds.to);
        to.getAddresses();
        int limit = editFirstBubble(to, "ines@orchid.example");
        assertEquals(1000 - to.getAddresses()[0].toString().length(), limit);
    }

    @Test
    public void sendsAFileChosenAsAttachment() throws Exception {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        java.nio.file.Files.write(file.toPath(), "NOTES".getBytes());
        Account account = env.account();
        MessageCompose compose = write(account, "carol@corp.example", "With file", "Body");
        compose.findViewById(ViewIds.attachment_add_btn).performClick();
        MessageViewTest.pick(3); // 文件
        Intent choose = shadowOf(compose).getNextStartedActivityForResult().intent;
        assertEquals(ChooseFileActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(compose).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        compose.findViewById(ViewIds.send_messages).performClick();
        assertTrue(TestEnv.await(() -> received("With file")));
        for (MimeMessage m : env.mail.getReceivedMessages())
            if ("With file".equals(m.getSubject()))
                assertTrue(com.icegreen.greenmail.util.GreenMailUtil.getWholeMessage(m).contains("notes.txt"));
        // the Sent copy, on the server and here, and no failure notice
        assertTrue(TestEnv.await(() -> sentHere(account, account.getSentFolderName(), "With file")));
        assertEquals(1, env.mail.getManagers().getImapHostManager().getFolder(
                env.mail.getUserManager().getUser(TestEnv.EMAIL), account.getSentFolderName()).getMessageCount());
        assertEquals(null, shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(-3000));
    }

    static boolean sentHere(Account account, String folder, String subject) {
        try {
            for (com.fsck.k9.mail.Message m : account.getLocalStore().getFolder(folder).getMessages())
                if (subject.equals(m.getSubject())) return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    @Test
    public void pickedContactBecomesARecipientBubble() throws Exception {
        MessageCompose compose = write(env.account(), "", "Picked", "Body");
        compose.findViewById(ViewIds.to_action_view).performClick();
        MessageViewTest.pick(1); // 最近联系人
        Intent choose = shadowOf(compose).getNextStartedActivityForResult().intent;
        java.util.ArrayList<com.fsck.k9.helper.ContactItem> picked = new java.util.ArrayList<>();
        picked.add(new com.fsck.k9.helper.ContactItem("Dave", java.util.Arrays.asList("dave@corp.example")));
        shadowOf(compose).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().putExtra("contact_choose_emails", picked));
        assertEquals("dave@corp.example", ((Text2BubblesViewGroup) compose.findViewById(ViewIds.to)).getAddresses()[0].getAddress());
        compose.findViewById(ViewIds.send_messages).performClick();
        assertTrue(TestEnv.await(() -> received("Picked")));
    }

    @Test
    public void noRecipientSendsNothing() throws Exception {
        MessageCompose compose = write(env.account(), "", "Nobody", "Body");
        compose.findViewById(ViewIds.send_messages).performClick();
        assertEquals("请填写收件人", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!compose.isFinishing());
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
        // the saved draft comes back in the drafts folder
        assertTrue(TestEnv.await(() -> sentHere(account, account.getDraftsFolderName(), "Later")));
    }

    @Test
    public void unsentMailWaitsInTheOutboxAndIsResentFromThere() throws Exception {
        Account account = env.account();
        String smtp = account.getTransportUri();
        account.setOutgoingUri("smtp://PLAIN:x:y@127.0.0.1:1"); // sending fails
        account.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
        write(account, "carol@corp.example", "Retry me", "Body").findViewById(ViewIds.send_messages).performClick();

        Intent outbox = MainFunctionActivity.createIntent(RuntimeEnvironment.getApplication(), account.getUuid(), account.getOutboxFolderName());
        MainFunctionActivity main = com.cyrovio.mailapp.fragment.MessageListTest.start(MainFunctionActivity.class, outbox);
        com.cyrovio.mailapp.fragment.MessageListFragment list = (com.cyrovio.mailapp.fragment.MessageListFragment)
                main.getSupportFragmentManager().findFragmentById(ViewIds.center_view);
        assertTrue(TestEnv.await(() -> com.cyrovio.mailapp.fragment.MessageListTest.subjects(list).contains("Retry me")));
        account.setOutgoingUri(smtp);
        account.save(AccountManager.getInstance(RuntimeEnvironment.getApplication()));
        com.cyrovio.mailapp.fragment.MessageListTest.longPressAndPick(list, "Retry me", 0); // 再次发送
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCompose.class.getName(), edit.getComponent().getClassName());
        MessageCompose compose = com.cyrovio.mailapp.fragment.MessageListTest.start(MessageCompose.class, edit);
        assertTrue(TestEnv.await(() -> "Retry me".equals(((EditText) compose.findViewById(ViewIds.subject)).getText().toString())));
        compose.findViewById(ViewIds.send_messages).performClick();
        assertTrue(TestEnv.await(() -> received("Retry me")));
    }
}
