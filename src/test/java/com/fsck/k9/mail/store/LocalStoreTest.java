package com.fsck.k9.mail.store;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.provider.AttachmentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A parsed message stored, read back, served by AttachmentProvider, flagged and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStoreTest {
    private static final String MIME = "From: =?UTF-8?B?5byg5LiJ?= <zs@example.com>\r\nTo: me@example.com\r\n"
            + "Subject: report\r\nDate: Tue, 1 Apr 2025 10:00:00 +0800\r\nMIME-Version: 1.0\r\n"
            + "Content-Type: multipart/mixed; boundary=\"b1\"\r\n\r\n"
            + "--b1\r\nContent-Type: text/html; charset=gb2312\r\n\r\n<p>\u00c4\u00e3\u00ba\u00c3</p>\r\n"
            + "--b1\r\nContent-Type: application/pdf; name=\"=?UTF-8?B?5oql5ZGKLnBkZg==?=\"\r\n"
            + "Content-Disposition: attachment\r\nContent-Transfer-Encoding: base64\r\n\r\nJVBERg==\r\n--b1--\r\n";

    @Test
    public void storeReadServeFlagDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        K9.app = app;
        AttachmentProvider.CONTENT_URI = Uri.parse("content://test.attachments");
        Robolectric.setupContentProvider(AttachmentProvider.class, "test.attachments");
        Account account = Preferences.getPreferences(app).newAccount();
        account.save(Preferences.getPreferences(app));
        LocalStore store = LocalStore.getInstance(account, app);
        LocalStore.LocalFolder inbox = store.getFolder("INBOX");

        MimeMessage parsed = new MimeMessage(new ByteArrayInputStream(MIME.getBytes(StandardCharsets.ISO_8859_1)));
        parsed.setUid("7");
        inbox.appendMessages(new Message[] { parsed });

        LocalStore.LocalMessage listed = inbox.getMessages().get(0);
        assertEquals("你好", listed.getPreview());
        assertEquals(1, listed.getAttachmentCount());
        assertEquals("张三", listed.getFrom()[0].getPersonal());
        assertEquals(1, store.getUnreadMessageCount());

        LocalStore.LocalAttachmentBodyPart part = (LocalStore.LocalAttachmentBodyPart)
                ((Multipart) inbox.getMessage("7").getBody()).getBodyPart(1);
        Uri uri = ((LocalStore.LocalAttachmentBody) part.getBody()).getContentUri();
        // not closed: closing a provider stream needs java.io opened to Robolectric (no --add-opens here)
        InputStream in = app.getContentResolver().openInputStream(uri);
        assertEquals("%PDF", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("报告.pdf", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        listed.setFlag(Flag.SEEN, true);
        assertEquals(0, store.getUnreadMessageCount());
        inbox.deleteMessages(new String[] { "7" });
        assertEquals(0, inbox.getMessageCount());
        assertFalse(store.getAttachmentFile(part.getAttachmentId()).exists());
    }
}
