package com.cyrovio.mailapp.activity;

import static com.cyrovio.mailapp.fragment.MessageListTest.openInbox;
import static com.cyrovio.mailapp.fragment.MessageListTest.subjects;
import static com.cyrovio.mailapp.fragment.MessageListTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.MessageListFragment;
import com.icegreen.greenmail.store.StoredMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import jakarta.mail.Flags;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    static ListView findList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    /** Picks the entry of the latest list dialog. */
    static void pick(int entry) {
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(menu.getChildAt(entry), entry, entry);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the inbox, waits for the message with this subject and opens it. */
    private MessageView openMessage(com.fsck.k9.Account account, String subject) throws Exception {
        MessageListFragment list = openInbox(account);
        assertTrue(TestEnv.await(() -> subjects(list).contains(subject)));
        tap(list, subject);
        return com.cyrovio.mailapp.fragment.MessageListTest.start(MessageView.class, shadowOf(list.getActivity()).getNextStartedActivity());
    }

    @Test
    public void readBodyDownloadOpenAttachmentAndReply() throws Exception {
        AttachmentManagementTest.deliverWithAttachment(env, TestEnv.EMAIL, "Read me", "合同.txt", "ATTACHED");

        MessageListFragment list = openInbox(env.account());
        assertTrue(TestEnv.await(() -> subjects(list).contains("Read me")));
        tap(list, "Read me");
        Intent open = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(MessageView.class.getName(), open.getComponent().getClassName());
        MessageView view = com.cyrovio.mailapp.fragment.MessageListTest.start(MessageView.class, open);

        WebView web = view.findViewById(ViewIds.webview);
        assertTrue(TestEnv.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("see attachment")));
        assertTrue(TestEnv.await(() -> seen("Read me")));
        assertEquals(TestEnv.EMAIL, ((TextView) view.findViewById(ViewIds.message_to_label)).getText().toString());
        assertEquals("dave@corp.example", ((TextView) view.findViewById(ViewIds.message_cc_label)).getText().toString());
        assertTrue(((TextView) view.findViewById(ViewIds.date)).getText().length() > 0);

        // the attachment: download, then open it in a viewer
        GridView grid = view.findViewById(ViewIds.attachment_grid_view);
        assertTrue(TestEnv.await(() -> grid.getAdapter().getCount() == 1));
        assertEquals("合同.txt", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(ViewIds.att_name)).getText().toString());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        pick(0); // 下载
        Intent viewer = null;
        for (int i = 0; i < 100 && viewer == null; i++) {
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            pick(0); // 打开 once downloaded
            TestEnv.await(() -> true);
            viewer = shadowOf(view.getApplication()).getNextStartedActivity();
        }
        assertNotNull(viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("ATTACHED", new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath())).trim());

        // reply
        shadowOf(view).clearNextStartedActivities();
        view.findViewById(ViewIds.message_reply).performClick();
        pick(0);
        Intent reply;
        do { // a viewer opened late by an earlier tap may come first
            reply = shadowOf(view).getNextStartedActivity();
        } while (reply != null && reply.getComponent() == null);
        assertEquals(MessageCompose.class.getName(), reply.getComponent().getClassName());
    }

    @Test
    public void previewsAnAttachmentOnlineFor189Accounts() throws Exception {
        String email = "bob@189.cn";
        env.mail.setUser(email, email, TestEnv.PASSWORD);
        env.server.users.add(email, TestEnv.PASSWORD);
        com.fsck.k9.AccountManager manager = com.fsck.k9.AccountManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        com.fsck.k9.Account account = manager.newAccount();
        account.setEmail(email);
        account.setDescription(email);
        account.setIncomingUri("imap://PLAIN:bob%40189.cn:" + TestEnv.PASSWORD + "@127.0.0.1:3143/");
        account.setOutgoingUri("smtp://PLAIN:bob%40189.cn:" + TestEnv.PASSWORD + "@127.0.0.1:3025");
        account.save(manager);
        manager.setDefaultAccount(account);
        AttachmentManagementTest.deliverWithAttachment(env, email, "Slides", "plan.pdf", "PDF");

        MessageView view = openMessage(account, "Slides");
        GridView grid = view.findViewById(ViewIds.attachment_grid_view);
        assertTrue(TestEnv.await(() -> grid.getAdapter().getCount() == 1));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        pick(1); // 在线预览
        Intent preview = shadowOf(view).getNextStartedActivity();
        assertEquals(AttachmentPreviewActivity.class.getName(), preview.getComponent().getClassName());
        AttachmentPreviewActivity page = com.cyrovio.mailapp.fragment.MessageListTest.start(AttachmentPreviewActivity.class, preview);
        WebView web = page.findViewById(ViewIds.attachment_preview);
        assertTrue(TestEnv.await(() -> shadowOf(web).getLastLoadedUrl() != null));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/webmail/preview.do?account=" + email));
        String shown = new String(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("<pre>PDF"));
    }

    @Test
    public void reportSpamMovesTheMessageToTheSpamFolder() throws Exception {
        com.cyrovio.mailapp.fragment.MessageListTest.deliver(env, "spammer@corp.example", "Junk", "buy", System.currentTimeMillis());
        MessageView view = openMessage(env.account(), "Junk");
        assertTrue(TestEnv.await(() -> view.message != null));
        view.findViewById(ViewIds.message_more).performClick();
        pick(2); // 举报垃圾邮件
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        com.icegreen.greenmail.user.GreenMailUser user = env.mail.getUserManager().getUser(TestEnv.EMAIL);
        assertTrue(TestEnv.await(() -> env.mail.getManagers().getImapHostManager().getFolder(user, "Spam") != null
                && env.mail.getManagers().getImapHostManager().getFolder(user, "Spam").getMessageCount() == 1));
        // the move copies first and deletes after, on its own thread
        assertTrue(TestEnv.await(() -> getInboxCount(user) == 0));
        assertTrue(TestEnv.await(view::isFinishing));
    }

    @Test
    public void replyAllLeavesTheUsersOwnAddressOutOfCc() throws Exception {
        MimeMessage m = new MimeMessage(Session.getInstance(new java.util.Properties()));
        m.setFrom("alice@corp.example");
        m.setRecipients(jakarta.mail.Message.RecipientType.TO, "carol@corp.example");
        m.setRecipients(jakarta.mail.Message.RecipientType.CC, TestEnv.EMAIL + ", dave@corp.example");
        m.setSubject("Team");
        m.setText("hello");
        env.mail.getUserManager().getUser(TestEnv.EMAIL).deliver(m);
        MessageView view = openMessage(env.account(), "Team");
        assertTrue(TestEnv.await(() -> view.message != null));
        view.findViewById(ViewIds.message_reply).performClick();
        pick(1); // 回复全部
        MessageCompose compose = com.cyrovio.mailapp.fragment.MessageListTest.start(MessageCompose.class, shadowOf(view).getNextStartedActivity());
        com.cyrovio.mailapp.view.Text2BubblesViewGroup cc = compose.findViewById(ViewIds.cc);
        assertTrue(TestEnv.await(() -> cc.getAddresses().length > 0));
        assertEquals(1, cc.getAddresses().length);
        assertEquals("dave@corp.example", cc.getAddresses()[0].getAddress());
    }

    private int getInboxCount(com.icegreen.greenmail.user.GreenMailUser user) {
        try {
            return env.mail.getManagers().getImapHostManager().getInbox(user).getMessageCount();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void encryptedMailOffersDecryptWhichTheStandInRefuses() throws Exception {
        com.cyrovio.mailapp.fragment.MessageListTest.deliver(env, "alice@corp.example", "Secret",
                "-----BEGIN PGP MESSAGE-----\nhQEMA\n-----END PGP MESSAGE-----", System.currentTimeMillis());
        MessageView view = openMessage(env.account(), "Secret");
        android.view.View crypto = view.findViewById(ViewIds.layout_decrypt);
        assertTrue(TestEnv.await(() -> crypto.getVisibility() == android.view.View.VISIBLE));
        view.findViewById(ViewIds.btn_decrypt).performClick();
        assertEquals(android.view.View.VISIBLE, crypto.getVisibility());
    }

    boolean seen(String subject) {
        try {
            for (StoredMessage s : env.mail.getManagers().getImapHostManager()
                    .getInbox(env.mail.getUserManager().getUser(TestEnv.EMAIL)).getMessages())
                if (subject.equals(s.getMimeMessage().getSubject())) return s.getFlags().contains(Flags.Flag.SEEN);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }
}
