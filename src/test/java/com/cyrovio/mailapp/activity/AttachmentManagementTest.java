package com.cyrovio.mailapp.activity;

import static com.cyrovio.mailapp.fragment.MessageListTest.openDrawerEntry;
import static com.cyrovio.mailapp.fragment.MessageListTest.openInbox;
import static com.cyrovio.mailapp.fragment.MessageListTest.subjects;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mailapp.TestEnv;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.fragment.MessageListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import jakarta.mail.Session;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

@RunWith(RobolectricTestRunner.class)
public class AttachmentManagementTest {
    TestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new TestEnv().start();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** A mail with a text part and one attachment, into the inbox of the address. */
    public static void deliverWithAttachment(TestEnv env, String to, String subject, String fileName, String content) throws Exception {
        MimeMessage m = new MimeMessage(Session.getInstance(new java.util.Properties()));
        m.setFrom("alice@corp.example");
        m.setRecipients(jakarta.mail.Message.RecipientType.TO, to);
        m.setRecipients(jakarta.mail.Message.RecipientType.CC, "dave@corp.example");
        m.setSubject(subject);
        MimeBodyPart text = new MimeBodyPart();
        text.setText("see attachment");
        MimeBodyPart file = new MimeBodyPart();
        file.setText(content);
        file.setFileName(fileName);
        file.setDisposition("attachment");
        m.setContent(new MimeMultipart(text, file));
        m.saveChanges();
        env.mail.getUserManager().getUser(to).deliver(m);
    }

    @Test
    public void listsInboxAttachmentsDownloadsAndOpensOne() throws Exception {
        deliverWithAttachment(env, TestEnv.EMAIL, "Report", "合同.txt", "REPORT"); // RFC 2231: filename*=UTF-8''...
        MessageListFragment list = openInbox(env.account());
        assertTrue(TestEnv.await(() -> subjects(list).contains("Report")));
        android.support.v4.app.FragmentActivity main = list.getActivity();
        openDrawerEntry(main, 3); // 附件管理
        ListView attachments = main.findViewById(ViewIds.attachment_management_list);
        assertTrue(TestEnv.await(() -> attachments.getAdapter().getCount() == 1));
        assertEquals("合同.txt", ((android.widget.TextView) attachments.getAdapter().getView(0, null, attachments)
                .findViewById(ViewIds.attachment_item_name)).getText().toString());

        Intent viewer = null;
        for (int i = 0; i < 100 && viewer == null; i++) { // download, then open once it is here
            View row = attachments.getAdapter().getView(0, null, attachments);
            row.findViewById(ViewIds.attachment_item_state).performClick();
            TestEnv.await(() -> true);
            viewer = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("REPORT", new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath())).trim());
    }
}
