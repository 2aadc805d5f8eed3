package com.fsck.k9.mail.store;

import static org.junit.Assert.*;

import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.CertificateValidationException;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.Store;
import com.fsck.k9.mail.Transport;
import com.fsck.k9.mail.internet.BinaryBody;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.MimeMultipart;
import com.fsck.k9.mail.internet.TextBody;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

/** Send over SMTP, then check, list, fetch into the local store, flag and delete over IMAP (GreenMail). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // GreenMail's SSL server needs the JDK's provider
public class RemoteStoreTest {
    private GreenMail server;
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = new GreenMail(new com.icegreen.greenmail.util.ServerSetup[] { ServerSetupTest.SMTP.dynamicPort(),
                ServerSetupTest.IMAP.dynamicPort(), ServerSetupTest.IMAPS.dynamicPort() });
        server.start();
        server.setUser("alice@example.com", "alice@example.com", "secret");
        K9.app = RuntimeEnvironment.getApplication();
        account = Preferences.getPreferences(RuntimeEnvironment.getApplication()).newAccount();
        account.d(uri("imap", "PLAIN:" + URLEncoder.encode("alice@example.com", "UTF-8") + ":secret", server.getImap().getPort(), "/"));
        account.e(uri("smtp", URLEncoder.encode("alice@example.com", "UTF-8") + ":secret:AUTOMATIC", server.getSmtp().getPort(), null));
    }

    private static String uri(String scheme, String userInfo, int port, String path) throws Exception {
        return new URI(scheme, userInfo, "127.0.0.1", port, path, null, null).toString();
    }

    @After
    public void tearDown() { server.stop(); }

    @Test
    public void roundTrip() throws Exception {
        MimeMessage out = new MimeMessage();
        out.setFrom(new Address("alice@example.com", "爱丽丝"));
        out.setRecipients(Message.RecipientType.TO, new Address[] { new Address("alice@example.com") });
        out.setSubject("你好");
        MimeMultipart mp = new MimeMultipart();
        mp.addBodyPart(new MimeBodyPart(new TextBody("正文"), "text/plain"));
        MimeBodyPart file = new MimeBodyPart(new BinaryBody(new byte[] { 1, 2, 3 }), "application/octet-stream; name=\"a.bin\"");
        file.setHeader("Content-Disposition", "attachment; filename=\"a.bin\"");
        mp.addBodyPart(file);
        out.setBody(mp);
        Transport transport = Transport.getInstance(account);
        transport.sendMessage(out);
        transport.close();
        assertTrue(server.waitForIncomingEmail(5000, 1));

        Store.getInstance(account).checkSettings();
        Account wrong = Preferences.getPreferences(RuntimeEnvironment.getApplication()).newAccount();
        wrong.d(uri("imap", "alice%40example.com:nope", server.getImap().getPort(), "/"));
        assertThrows(AuthenticationFailedException.class, () -> Store.getInstance(wrong).checkSettings());
        wrong.d(uri("imap+ssl", "alice%40example.com:secret", server.getImaps().getPort(), "/"));
        assertThrows(CertificateValidationException.class, () -> Store.getInstance(wrong).checkSettings());
        TrustManagerFactory.addCertificateChain(wrong.getUuid(), TrustManagerFactory.getLastCertChain());
        Store.getInstance(wrong).checkSettings();

        RemoteStore remote = (RemoteStore) Store.getInstance(account);
        assertEquals("INBOX", remote.getPersonalNamespaces(false).get(0).getName());
        RemoteStore.RemoteFolder inbox = remote.getFolder("INBOX");
        inbox.open();
        List<MimeMessage> headers = inbox.getMessages(10);
        assertEquals("你好", headers.get(0).getSubject());
        String uid = headers.get(0).getUid();

        LocalStore.LocalFolder local = LocalStore.getInstance(account, RuntimeEnvironment.getApplication()).getFolder("INBOX");
        local.appendMessages(new Message[] { inbox.fetchMessage(uid, false) });
        LocalStore.LocalAttachmentBodyPart part = attachment(local.getMessage(uid));
        assertNull(part.getBody());
        local.appendMessages(new Message[] { inbox.fetchMessage(uid, true) });
        LocalStore.LocalAttachmentBodyPart loaded = attachment(local.getMessage(uid));
        assertEquals(part.getAttachmentId(), loaded.getAttachmentId());
        assertArrayEquals(new byte[] { 1, 2, 3 }, loaded.getBody().getInputStream().readAllBytes());
        assertEquals("爱丽丝", local.getMessages().get(0).getFrom()[0].getPersonal());

        inbox.setFlag(new String[] { uid }, Flag.SEEN, true);
        assertTrue(inbox.getMessages(10).get(0).isSet(Flag.SEEN));
        inbox.delete(new String[] { uid });
        inbox.close();
        inbox.open();
        assertEquals(0, inbox.getMessageCount());
        inbox.close();
    }

    private static LocalStore.LocalAttachmentBodyPart attachment(Message m) {
        return (LocalStore.LocalAttachmentBodyPart) ((MimeMultipart) m.getBody()).getBodyPart(1);
    }
}
