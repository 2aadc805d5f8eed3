// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.fsck.k9.Account;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.BodyPart;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.Store;
import com.fsck.k9.mail.internet.BinaryBody;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeHeader;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.MimeMultipart;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.internet.TextBody;
import com.fsck.k9.provider.AttachmentProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account's mail on the device: one SQLite database (account.getLocalStoreFile()) with
 * folders, messages (headers, flags, preview, text) and attachments, whose contents are files.
 */
public class LocalStore extends Store {
    private static final Map<String, LocalStore> instances = new HashMap<String, LocalStore>();
    private final Account account;
    private final File file;
    private final File attachmentDir;
    private SQLiteDatabase db;

    public static synchronized LocalStore getInstance(Account account, Context context) throws MessagingException {
        LocalStore store = instances.get(account.getUuid());
        if (store == null) {
            store = new LocalStore(account);
            instances.put(account.getUuid(), store);
        }
        store.db();
        return store;
    }

    private LocalStore(Account account) {
        this.account = account;
        this.file = account.getLocalStoreFile();
        this.attachmentDir = new File(file.getPath() + "_att");
    }

    private synchronized SQLiteDatabase db() throws UnavailableStorageException {
        if (db == null || !db.isOpen()) {
            try {
                file.getParentFile().mkdirs();
                attachmentDir.mkdirs();
                db = SQLiteDatabase.openOrCreateDatabase(file, null);
                db.execSQL("CREATE TABLE IF NOT EXISTS folders (id INTEGER PRIMARY KEY, name TEXT UNIQUE)");
                db.execSQL("CREATE TABLE IF NOT EXISTS messages (id INTEGER PRIMARY KEY, folder_id INTEGER, uid TEXT,"
                        + " subject TEXT, sender_list TEXT, to_list TEXT, cc_list TEXT, date INTEGER, internal_date INTEGER,"
                        + " flags TEXT, headers TEXT, preview TEXT, attachment_count INTEGER DEFAULT 0,"
                        + " text_content TEXT, html_content TEXT, UNIQUE (folder_id, uid))");
                db.execSQL("CREATE TABLE IF NOT EXISTS attachments (id INTEGER PRIMARY KEY, message_id INTEGER,"
                        + " name TEXT, mime_type TEXT, size INTEGER, content_id TEXT, disposition TEXT)");
            } catch (SQLiteException e) {
                throw new UnavailableStorageException("Unable to open " + file, e);
            }
        }
        return db;
    }

    @Override
    public void checkSettings() throws MessagingException { db(); }

    @Override
    public LocalFolder getFolder(String name) { return new LocalFolder(name); }

    /** The folders kept on the device. */
    @Override
    public List<LocalFolder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        List<LocalFolder> out = new ArrayList<LocalFolder>();
        try (Cursor c = db().rawQuery("SELECT name FROM folders ORDER BY name", null)) {
            while (c.moveToNext()) out.add(new LocalFolder(c.getString(0)));
        }
        return out;
    }

    /** Removes the database and the attachment files. */
    public synchronized void delete() throws MessagingException {
        if (db != null) db.close();
        db = null;
        SQLiteDatabase.deleteDatabase(file);
        File[] files = attachmentDir.listFiles();
        if (files != null) for (File f : files) f.delete();
        attachmentDir.delete();
        synchronized (LocalStore.class) {
            instances.remove(account.getUuid());
        }
    }

    /** Empties the store: a new, empty database. */
    public void recreate() throws MessagingException {
        delete();
        synchronized (LocalStore.class) {
            instances.put(account.getUuid(), this);
        }
        db();
    }

    public int getUnreadMessageCount() throws MessagingException {
        return count("flags NOT LIKE '%SEEN%' AND flags NOT LIKE '%DELETED%'", null);
    }

    public int getFlaggedMessageCount() throws MessagingException {
        return count("flags LIKE '%FLAGGED%' AND flags NOT LIKE '%DELETED%'", null);
    }

    private int count(String where, String[] args) throws MessagingException {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM messages WHERE " + where, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Bytes used by the database and the attachment files. */
    public long getSize() {
        long size = file.length();
        File[] files = attachmentDir.listFiles();
        if (files != null) for (File f : files) size += f.length();
        return size;
    }

    /** The file holding an attachment's content (it exists once the content is downloaded). */
    public File getAttachmentFile(long attachmentId) { return new File(attachmentDir, String.valueOf(attachmentId)); }

    /** The stored attachment with this id, or null. */
    public LocalAttachmentBodyPart getAttachment(long attachmentId) throws MessagingException {
        try (Cursor c = db().rawQuery("SELECT id, name, mime_type, size, content_id, disposition FROM attachments WHERE id = ?",
                new String[] { String.valueOf(attachmentId) })) {
            return c.moveToFirst() ? attachmentPart(c) : null;
        }
    }

    private LocalAttachmentBodyPart attachmentPart(Cursor c) {
        long id = c.getLong(0);
        String name = c.getString(1) == null ? "" : c.getString(1).replace("\"", "");
        File f = getAttachmentFile(id);
        LocalAttachmentBodyPart part = new LocalAttachmentBodyPart(id, f.exists() ? new LocalAttachmentBody(id, f) : null);
        part.setHeader("Content-Type", c.getString(2) + "; name=\"" + name + "\"");
        part.setHeader("Content-Disposition", (c.getString(5) == null ? "attachment" : c.getString(5))
                + "; filename=\"" + name + "\"; size=" + c.getLong(3));
        if (c.getString(4) != null) part.setHeader("Content-ID", "<" + c.getString(4) + ">");
        return part;
    }

    private static String flagsText(Message m) {
        StringBuilder sb = new StringBuilder();
        for (Flag f : m.getFlags()) sb.append(sb.length() == 0 ? "" : ",").append(f.name());
        return sb.toString();
    }

    private static String preview(String text, String html) {
        String s = text != null ? text : html == null ? "" : html.replaceAll("(?s)<(style|script)[^>]*>.*?</\\1>|<[^>]*>", " ")
                .replace("&nbsp;", " ");
        s = s.replaceAll("\\s+", " ").trim();
        return s.length() > 200 ? s.substring(0, 200) : s;
    }

    /** The text and attachment leaves of a part tree: [text/plain, text/html] and the attachments. */
    private static void collect(Part part, Part[] texts, List<Part> attachments) {
        if (part.getBody() instanceof Multipart) {
            Multipart mp = (Multipart) part.getBody();
            for (int i = 0; i < mp.getCount(); i++) collect(mp.getBodyPart(i), texts, attachments);
        } else if (MimeUtility.isAttachment(part)) {
            attachments.add(part);
        } else {
            int i = part.getMimeType().equals("text/html") ? 1 : 0;
            if (texts[i] == null) texts[i] = part; else attachments.add(part);
        }
    }

    /** A folder of the local store; it is created when messages are first stored in it. */
    public class LocalFolder extends Folder {
        LocalFolder(String name) { super(LocalStore.this.account, name); }

        /** Nothing to release: the store's database stays open. */
        @Override
        public void close() {
        }

        private long id(boolean create) throws MessagingException {
            try (Cursor c = db().rawQuery("SELECT id FROM folders WHERE name = ?", new String[] { name })) {
                if (c.moveToFirst()) return c.getLong(0);
            }
            if (!create) return -1;
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            return db().insert("folders", null, cv);
        }

        public boolean exists() throws MessagingException { return id(false) != -1; }

        public void create() throws MessagingException { id(true); }

        /** Removes the folder with its messages and their attachments. */
        public void delete() throws MessagingException {
            deleteMessages(getUids());
            db().delete("folders", "name = ?", new String[] { name });
        }

        public int getMessageCount() throws MessagingException {
            return count("folder_id = ? AND flags NOT LIKE '%DELETED%'", new String[] { String.valueOf(id(false)) });
        }

        public int getUnreadMessageCount() throws MessagingException {
            return count("folder_id = ? AND flags NOT LIKE '%SEEN%' AND flags NOT LIKE '%DELETED%'",
                    new String[] { String.valueOf(id(false)) });
        }

        public String[] getUids() throws MessagingException {
            List<String> uids = new ArrayList<String>();
            try (Cursor c = db().rawQuery("SELECT uid FROM messages WHERE folder_id = ?", new String[] { String.valueOf(id(false)) })) {
                while (c.moveToNext()) uids.add(c.getString(0));
            }
            return uids.toArray(new String[0]);
        }

        /** The folder's messages, newest first, with headers and flags but no body. */
        public List<LocalMessage> getMessages() throws MessagingException {
            return query(null);
        }

        /** The message with its text and attachment parts, or null. */
        public LocalMessage getMessage(String uid) throws MessagingException {
            List<LocalMessage> found = query(uid);
            if (found.isEmpty()) return null;
            LocalMessage m = found.get(0);
            m.loadBody();
            return m;
        }

        private List<LocalMessage> query(String uid) throws MessagingException {
            List<LocalMessage> out = new ArrayList<LocalMessage>();
            String sql = "SELECT id, uid, internal_date, flags, headers, preview, attachment_count FROM messages WHERE folder_id = ?"
                    + (uid == null ? "" : " AND uid = ?") + " ORDER BY date DESC";
            String fid = String.valueOf(id(false));
            try (Cursor c = db().rawQuery(sql, uid == null ? new String[] { fid } : new String[] { fid, uid })) {
                while (c.moveToNext()) {
                    LocalMessage m = new LocalMessage(c.getLong(0), this);
                    m.setUid(c.getString(1));
                    m.setInternalDate(new Date(c.getLong(2)));
                    for (String f : c.getString(3).split(",")) if (!f.isEmpty()) m.restoreFlag(Flag.valueOf(f));
                    MimeHeader h = MimeHeader.parse(c.getString(4));
                    for (String n : h.getHeaderNames()) for (String v : h.getHeader(n)) m.addHeader(n, v);
                    m.preview = c.getString(5);
                    m.attachmentCount = c.getInt(6);
                    out.add(m);
                }
            }
            return out;
        }

        /**
         * Stores messages by uid, replacing an earlier copy. A message without a body keeps the text
         * and attachments stored before; attachment ids stay the same when a message is stored again.
         */
        public void appendMessages(Message[] messages) throws MessagingException {
            SQLiteDatabase d = db();
            long fid = id(true);
            for (Message m : messages) {
                d.beginTransaction();
                try {
                    store(d, fid, m);
                    d.setTransactionSuccessful();
                } catch (IOException e) {
                    throw new MessagingException("Unable to store message " + m.getUid(), e);
                } finally {
                    d.endTransaction();
                }
            }
        }

        private void store(SQLiteDatabase d, long fid, Message m) throws MessagingException, IOException {
            MimeHeader h = new MimeHeader();
            for (String n : m.getHeaderNames()) for (String v : m.getHeader(n)) h.addHeader(n, v);
            ContentValues cv = new ContentValues();
            cv.put("folder_id", fid);
            cv.put("uid", m.getUid());
            cv.put("subject", m.getSubject());
            cv.put("sender_list", Address.toString(m.getFrom()));
            cv.put("to_list", Address.toString(m.getRecipients(Message.RecipientType.TO)));
            cv.put("cc_list", Address.toString(m.getRecipients(Message.RecipientType.CC)));
            Date sent = m.getSentDate() != null ? m.getSentDate() : m.getInternalDate();
            Date internal = m.getInternalDate() != null ? m.getInternalDate() : sent;
            cv.put("date", sent == null ? System.currentTimeMillis() : sent.getTime());
            cv.put("internal_date", internal == null ? System.currentTimeMillis() : internal.getTime());
            cv.put("flags", flagsText(m));
            cv.put("headers", h.toString());
            Part[] texts = new Part[2];
            List<Part> attachments = new ArrayList<Part>();
            if (m.getBody() != null) {
                collect(m, texts, attachments);
                String text = texts[0] == null ? null : MimeUtility.getTextFromPart(texts[0]);
                String html = texts[1] == null ? null : MimeUtility.getTextFromPart(texts[1]);
                cv.put("text_content", text);
                cv.put("html_content", html);
                cv.put("preview", preview(text, html));
                cv.put("attachment_count", attachments.size());
            }
            long messageId;
            String[] key = { String.valueOf(fid), m.getUid() };
            try (Cursor c = d.rawQuery("SELECT id FROM messages WHERE folder_id = ? AND uid = ?", key)) {
                messageId = c.moveToFirst() ? c.getLong(0) : -1;
            }
            if (messageId == -1) {
                messageId = d.insert("messages", null, cv);
            } else {
                d.update("messages", cv, "id = ?", new String[] { String.valueOf(messageId) });
            }
            if (m instanceof LocalMessage) ((LocalMessage) m).id = messageId;
            if (m.getBody() == null) return;
            List<Long> old = attachmentIds(messageId);
            for (int i = 0; i < Math.max(old.size(), attachments.size()); i++) {
                if (i >= attachments.size()) {
                    d.delete("attachments", "id = ?", new String[] { String.valueOf(old.get(i)) });
                    getAttachmentFile(old.get(i)).delete();
                    continue;
                }
                Part p = attachments.get(i);
                ContentValues av = new ContentValues();
                av.put("message_id", messageId);
                av.put("name", MimeUtility.getFileName(p));
                av.put("mime_type", p.getMimeType());
                av.put("content_id", p.getContentId());
                av.put("disposition", MimeUtility.getHeaderParameter(p.getDisposition(), null));
                long attachmentId = i < old.size() ? old.get(i) : d.insert("attachments", null, av);
                File f = getAttachmentFile(attachmentId);
                if (p.getBody() != null && !(p.getBody() instanceof LocalAttachmentBody && ((LocalAttachmentBody) p.getBody()).file.equals(f))) {
                    try (InputStream in = p.getBody().getInputStream(); OutputStream out = new FileOutputStream(f)) {
                        in.transferTo(out);
                    }
                }
                String size = MimeUtility.getHeaderParameter(p.getDisposition(), "size");
                av.put("size", f.exists() ? f.length() : size != null && size.matches("\\d+") ? Long.parseLong(size) : 0);
                d.update("attachments", av, "id = ?", new String[] { String.valueOf(attachmentId) });
            }
        }

        private List<Long> attachmentIds(long messageId) throws MessagingException {
            List<Long> ids = new ArrayList<Long>();
            try (Cursor c = db().rawQuery("SELECT id FROM attachments WHERE message_id = ? ORDER BY id",
                    new String[] { String.valueOf(messageId) })) {
                while (c.moveToNext()) ids.add(c.getLong(0));
            }
            return ids;
        }

        public void setFlag(String[] uids, Flag flag, boolean value) throws MessagingException {
            for (String uid : uids) {
                LocalMessage m = uid == null ? null : getMessageHeaders(uid);
                if (m != null) m.setFlag(flag, value);
            }
        }

        private LocalMessage getMessageHeaders(String uid) throws MessagingException {
            List<LocalMessage> found = query(uid);
            return found.isEmpty() ? null : found.get(0);
        }

        /** Removes the messages and their attachment files from the device. */
        public void deleteMessages(String[] uids) throws MessagingException {
            for (String uid : uids) {
                LocalMessage m = getMessageHeaders(uid);
                if (m == null) continue;
                for (long id : attachmentIds(m.id)) getAttachmentFile(id).delete();
                db().delete("attachments", "message_id = ?", new String[] { String.valueOf(m.id) });
                db().delete("messages", "id = ?", new String[] { String.valueOf(m.id) });
            }
        }

        /** Gives a stored message the uid the server assigned (e.g. after an upload). */
        public void changeUid(String oldUid, String newUid) throws MessagingException {
            ContentValues cv = new ContentValues();
            cv.put("uid", newUid);
            db().update("messages", cv, "folder_id = ? AND uid = ?", new String[] { String.valueOf(id(false)), oldUid });
        }
    }

    /** A stored message; setFlag writes through to the database. */
    public class LocalMessage extends MimeMessage {
        long id;
        String preview;
        int attachmentCount;

        LocalMessage(long id, LocalFolder folder) {
            this.id = id;
            this.folder = folder;
        }

        public String getPreview() { return preview; }

        public int getAttachmentCount() { return attachmentCount; }

        private void restoreFlag(Flag flag) { flags.add(flag); }

        @Override
        public void setFlag(Flag flag, boolean set) throws MessagingException {
            super.setFlag(flag, set);
            ContentValues cv = new ContentValues();
            cv.put("flags", flagsText(this));
            db().update("messages", cv, "id = ?", new String[] { String.valueOf(id) });
        }

        /** Rebuilds the body: the text (plain and/or HTML) and the attachment parts. */
        void loadBody() throws MessagingException {
            String text, html;
            try (Cursor c = db().rawQuery("SELECT text_content, html_content FROM messages WHERE id = ?",
                    new String[] { String.valueOf(id) })) {
                c.moveToFirst();
                text = c.getString(0);
                html = c.getString(1);
            }
            List<BodyPart> attachments = new ArrayList<BodyPart>();
            try (Cursor c = db().rawQuery("SELECT id, name, mime_type, size, content_id, disposition FROM attachments"
                    + " WHERE message_id = ? ORDER BY id", new String[] { String.valueOf(id) })) {
                while (c.moveToNext()) attachments.add(attachmentPart(c));
            }
            Body textBody = null;
            String textType = html != null ? "text/html" : "text/plain";
            if (text != null && html != null) {
                MimeMultipart alternative = new MimeMultipart("multipart/alternative");
                alternative.addBodyPart(new MimeBodyPart(new TextBody(text), "text/plain"));
                alternative.addBodyPart(new MimeBodyPart(new TextBody(html), "text/html"));
                textBody = alternative;
            } else if (text != null || html != null) {
                textBody = new TextBody(text != null ? text : html);
            }
            removeHeader("Content-Transfer-Encoding");
            if (attachments.isEmpty()) {
                if (textBody == null) return;
                setHeader("Content-Type", textType);
                setBody(textBody);
                return;
            }
            MimeMultipart mixed = new MimeMultipart();
            if (textBody != null) mixed.addBodyPart(new MimeBodyPart(textBody, textType));
            for (BodyPart p : attachments) mixed.addBodyPart(p);
            setBody(mixed);
        }
    }

    /** A stored attachment; its body is null until the content is downloaded. */
    public class LocalAttachmentBodyPart extends MimeBodyPart {
        private final long attachmentId;

        LocalAttachmentBodyPart(long attachmentId, LocalAttachmentBody body) {
            this.attachmentId = attachmentId;
            this.body = body;
            if (body != null) setHeader("Content-Transfer-Encoding", "base64");
        }

        public long getAttachmentId() { return attachmentId; }
    }

    /** The content of a downloaded attachment, read from its file. */
    public class LocalAttachmentBody extends BinaryBody {
        private final long attachmentId;
        private final File file;

        LocalAttachmentBody(long attachmentId, File file) {
            super(null);
            this.attachmentId = attachmentId;
            this.file = file;
        }

        @Override
        public InputStream getInputStream() throws MessagingException {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new MessagingException("Attachment file missing: " + file, e);
            }
        }

        /** content://<authority>/<account uuid>/<attachment id>, served by AttachmentProvider. */
        public Uri getContentUri() { return AttachmentProvider.getAttachmentUri(account, attachmentId); }
    }
}
