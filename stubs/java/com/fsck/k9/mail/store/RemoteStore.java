// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.store;

import com.fsck.k9.Account;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.CertificateValidationException;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Store;
import com.fsck.k9.mail.internet.MimeMessage;

import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.Header;
import jakarta.mail.Session;
import jakarta.mail.UIDFolder;

import org.eclipse.angus.mail.imap.AppendUID;
import org.eclipse.angus.mail.imap.IMAPFolder;
import org.eclipse.angus.mail.pop3.POP3Folder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.SSLException;

/** The account's mail server over IMAP or POP3 (Angus Mail). */
public class RemoteStore extends Store {
    private final Account account;
    private final Server server;

    public RemoteStore(Account account) throws MessagingException {
        this.account = account;
        this.server = new Server(account.getStoreUri());
    }

    /** Host, port, login and a jakarta.mail session from a URI such as imap+ssl://PLAIN:user:pw@host:993/. */
    static final class Server {
        final String protocol, host, user, password;
        final int port;
        final Session session;

        Server(String uri) throws MessagingException {
            URI u;
            try {
                u = new URI(uri);
            } catch (URISyntaxException | NullPointerException e) {
                throw new MessagingException("Invalid server URI: " + uri);
            }
            boolean ssl = u.getScheme().contains("+ssl");
            protocol = u.getScheme().replaceAll("\\+.*", "") + (ssl ? "s" : "");
            host = u.getHost();
            port = u.getPort();
            // user info: "AUTHTYPE:user:password", "user:password" or "user:password:AUTHTYPE", each URL-encoded
            List<String> info = new ArrayList<String>();
            if (u.getUserInfo() != null) {
                for (String s : u.getUserInfo().split(":")) info.add(URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8));
            }
            if (info.size() == 3 && info.get(0).matches("[A-Z][A-Z_0-9]*")) info.remove(0);
            user = info.isEmpty() ? null : info.get(0);
            password = info.size() < 2 ? null : info.get(1);
            Properties p = new Properties();
            String prefix = "mail." + protocol + ".";
            p.put(prefix + "connectiontimeout", "30000");
            p.put(prefix + "timeout", "60000");
            p.put(prefix + "peek", "true");
            p.put(prefix + "auth", String.valueOf(user != null));
            if (ssl) {
                try {
                    p.put(prefix + "ssl.socketFactory", TrustManagerFactory.getSocketFactory());
                } catch (GeneralSecurityException e) {
                    throw new MessagingException("No SSL", e);
                }
            }
            session = Session.getInstance(p);
        }

        jakarta.mail.Store connect() throws MessagingException {
            try {
                jakarta.mail.Store store = session.getStore(protocol);
                store.connect(host, port, user, password);
                return store;
            } catch (jakarta.mail.MessagingException e) {
                throw map(e);
            }
        }
    }

    /** Maps a jakarta.mail failure: refused login, refused certificate, or other. */
    static MessagingException map(Exception e) {
        if (e instanceof jakarta.mail.AuthenticationFailedException) return new AuthenticationFailedException(e.getMessage());
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SSLException || t instanceof CertificateException) {
                return new CertificateValidationException(e.getMessage(), e);
            }
        }
        return new MessagingException(e.getMessage(), e);
    }

    /** Our message as a jakarta.mail message, for sending or appending. */
    static jakarta.mail.internet.MimeMessage toJakarta(Session session, Message message) throws MessagingException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            message.writeTo(out);
            return new jakarta.mail.internet.MimeMessage(session, new ByteArrayInputStream(out.toByteArray()));
        } catch (IOException | jakarta.mail.MessagingException e) {
            throw new MessagingException("Unable to write message", e);
        }
    }

    @Override
    public void checkSettings() throws MessagingException {
        try {
            server.connect().close();
        } catch (jakarta.mail.MessagingException e) {
            throw map(e);
        }
    }

    @Override
    public RemoteFolder getFolder(String name) { return new RemoteFolder(name); }

    /** The server's folders that hold messages (POP3: INBOX only). */
    @Override
    public List<RemoteFolder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        jakarta.mail.Store store = server.connect();
        try {
            List<RemoteFolder> out = new ArrayList<RemoteFolder>();
            jakarta.mail.Folder[] folders = store instanceof org.eclipse.angus.mail.pop3.POP3Store
                    ? new jakarta.mail.Folder[] { store.getFolder("INBOX") } : store.getDefaultFolder().list("*");
            for (jakarta.mail.Folder f : folders) {
                if ((f.getType() & jakarta.mail.Folder.HOLDS_MESSAGES) != 0) out.add(new RemoteFolder(f.getFullName()));
            }
            return out;
        } catch (jakarta.mail.MessagingException e) {
            throw map(e);
        } finally {
            closeQuietly(store);
        }
    }

    /** Creates the folder on the server when it does not exist yet (IMAP). */
    public static void createFolder(Account account, String name) throws MessagingException {
        jakarta.mail.Store store = new RemoteStore(account).server.connect();
        try {
            jakarta.mail.Folder f = store.getFolder(name);
            if (!f.exists()) f.create(jakarta.mail.Folder.HOLDS_MESSAGES);
        } catch (jakarta.mail.MessagingException e) {
            throw map(e);
        } finally {
            closeQuietly(store);
        }
    }

    private static void closeQuietly(jakarta.mail.Store store) {
        try {
            store.close();
        } catch (jakarta.mail.MessagingException e) {
            // already closed
        }
    }

    /** A server folder; open() before use and close() after. */
    public class RemoteFolder extends Folder {
        private jakarta.mail.Store store;
        private jakarta.mail.Folder folder;

        RemoteFolder(String name) { super(RemoteStore.this.account, name); }

        public void open() throws MessagingException {
            store = server.connect();
            try {
                folder = store.getFolder(name);
                folder.open(jakarta.mail.Folder.READ_WRITE);
            } catch (jakarta.mail.MessagingException e) {
                close();
                throw map(e);
            }
        }

        @Override
        public void close() {
            try {
                if (folder != null && folder.isOpen()) folder.close(true);
            } catch (jakarta.mail.MessagingException e) {
                // closing anyway
            }
            if (store != null) closeQuietly(store);
            folder = null;
            store = null;
        }

        public int getMessageCount() throws MessagingException {
            try {
                return folder.getMessageCount();
            } catch (jakarta.mail.MessagingException e) {
                throw map(e);
            }
        }

        /** The newest limit messages (all when limit <= 0), newest first: uid, flags, headers, no body. */
        public List<MimeMessage> getMessages(int limit) throws MessagingException {
            try {
                int count = folder.getMessageCount();
                if (count == 0) return new ArrayList<MimeMessage>();
                jakarta.mail.Message[] msgs = folder.getMessages(limit > 0 ? Math.max(1, count - limit + 1) : 1, count);
                FetchProfile fp = new FetchProfile();
                fp.add(UIDFolder.FetchProfileItem.UID);
                fp.add(FetchProfile.Item.ENVELOPE);
                fp.add(FetchProfile.Item.FLAGS);
                fp.add(IMAPFolder.FetchProfileItem.HEADERS);
                folder.fetch(msgs, fp);
                List<MimeMessage> out = new ArrayList<MimeMessage>();
                for (int i = msgs.length - 1; i >= 0; i--) {
                    MimeMessage m = new MimeMessage();
                    for (Enumeration<Header> e = msgs[i].getAllHeaders(); e.hasMoreElements();) {
                        Header h = e.nextElement();
                        m.addHeader(h.getName(), h.getValue());
                    }
                    out.add(describe(msgs[i], m));
                }
                return out;
            } catch (jakarta.mail.MessagingException e) {
                throw map(e);
            }
        }

        /** The whole message, or null when the server no longer has it. */
        public MimeMessage fetchMessage(String uid, boolean withAttachments) throws MessagingException {
            try {
                jakarta.mail.Message[] found = find(new String[] { uid });
                if (found.length == 0) return null;
                return describe(found[0], MimeMessage.from(found[0], withAttachments));
            } catch (jakarta.mail.MessagingException e) {
                throw map(e);
            }
        }

        private MimeMessage describe(jakarta.mail.Message src, MimeMessage m) throws jakarta.mail.MessagingException, MessagingException {
            m.setUid(uidOf(src));
            m.setFolder(this);
            Date received = src.getReceivedDate();
            m.setInternalDate(received != null ? received : m.getSentDate() != null ? m.getSentDate() : new Date());
            Flags flags = src.getFlags();
            m.setFlag(Flag.SEEN, flags.contains(Flags.Flag.SEEN));
            m.setFlag(Flag.FLAGGED, flags.contains(Flags.Flag.FLAGGED));
            m.setFlag(Flag.DELETED, flags.contains(Flags.Flag.DELETED));
            return m;
        }

        public void setFlag(String[] uids, Flag flag, boolean value) throws MessagingException {
            Flags.Flag f = flag == Flag.SEEN ? Flags.Flag.SEEN : flag == Flag.FLAGGED ? Flags.Flag.FLAGGED
                    : flag == Flag.DELETED ? Flags.Flag.DELETED : null;
            if (f == null || folder instanceof POP3Folder && f != Flags.Flag.DELETED) return;
            try {
                folder.setFlags(find(uids), new Flags(f), value);
            } catch (jakarta.mail.MessagingException e) {
                throw map(e);
            }
        }

        /** Removes the messages from the server (marked deleted, expunged at close). */
        public void delete(String[] uids) throws MessagingException {
            setFlag(uids, Flag.DELETED, true);
        }

        /** Stores a copy of the message in this folder; its new uid when the server tells it. */
        public String appendMessage(Message message) throws MessagingException {
            try {
                jakarta.mail.internet.MimeMessage jm = toJakarta(server.session, message);
                jm.setFlag(Flags.Flag.SEEN, message.isSet(Flag.SEEN));
                if (folder instanceof IMAPFolder) {
                    AppendUID[] uids = ((IMAPFolder) folder).appendUIDMessages(new jakarta.mail.Message[] { jm });
                    return uids != null && uids.length > 0 && uids[0] != null ? String.valueOf(uids[0].uid) : null;
                }
                folder.appendMessages(new jakarta.mail.Message[] { jm });
                return null;
            } catch (jakarta.mail.MessagingException e) {
                throw map(e);
            }
        }

        private String uidOf(jakarta.mail.Message m) throws jakarta.mail.MessagingException {
            return folder instanceof UIDFolder ? String.valueOf(((UIDFolder) folder).getUID(m)) : ((POP3Folder) folder).getUID(m);
        }

        private jakarta.mail.Message[] find(String[] uids) throws jakarta.mail.MessagingException {
            List<jakarta.mail.Message> out = new ArrayList<jakarta.mail.Message>();
            if (folder instanceof UIDFolder) {
                for (String uid : uids) {
                    jakarta.mail.Message m = ((UIDFolder) folder).getMessageByUID(Long.parseLong(uid));
                    if (m != null) out.add(m);
                }
            } else {
                Set<String> wanted = new HashSet<String>(Arrays.asList(uids));
                jakarta.mail.Message[] all = folder.getMessages();
                FetchProfile fp = new FetchProfile();
                fp.add(UIDFolder.FetchProfileItem.UID);
                folder.fetch(all, fp);
                for (jakarta.mail.Message m : all) if (wanted.contains(uidOf(m))) out.add(m);
            }
            return out.toArray(new jakarta.mail.Message[0]);
        }
    }
}
