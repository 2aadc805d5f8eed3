package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.Store;
import jakarta.mail.internet.MimeBodyPart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The cloud drive under /ecloud/ (the com.cn21.ecloud client: login, listFiles, createFolder,
 * renameFolder/File, deleteFolder/File, getFileDownloadUrl, upload, download, and cloud189sdk's
 * uploadHeadPortrait/headPortrait; JSON, errors as HTTP
 * 400 {"errorCode","errorMsg"}) and the webmail's /webmail/saveAttachToCloud.do (ECloudStoreClient:
 * query account, subject, internalDate, folderId, partId, timestamp, key = MD5(account + internalDate
 * + timestamp); XML reply <result><resCode>0</resCode><resMessage>..</resMessage></result>, HTTP 400
 * with a non-zero resCode when refused), which stores the named attachment under its file name, and
 * /webmail/preview.do (query account, subject, internalDate, partId), which shows it as a page. Both
 * read the message over IMAP from the user's mailbox (Users.mailbox): the message of that subject whose internal date is internalDate (ms, to the second),
 * and its partId-th attachment, counted from 1. Each user's drive has the root -11 holding the
 * folder 0 "同步盘".
 */
public final class CloudHandler implements HttpHandler {
    public static final long ROOT = -11;

    static final class Node {
        long id, parent;
        String name;
        boolean folder;
        byte[] data;
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private final Users users;
    private final Map<String, Map<Long, Node>> drives = new ConcurrentHashMap<>();
    /** Head portraits (avatars, cloud189sdk.CloudSession) by user email. */
    private final Map<String, byte[]> portraits = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    CloudHandler(Users users) {
        this.users = users;
    }

    /** The drive of a user, made on first use. */
    Map<Long, Node> drive(String email) {
        return drives.computeIfAbsent(email, k -> {
            Map<Long, Node> drive = new ConcurrentHashMap<>();
            Node sync = new Node();
            sync.parent = ROOT;
            sync.name = "同步盘";
            sync.folder = true;
            drive.put(0L, sync);
            return drive;
        });
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.equals("saveAttachToCloud.do")) saveAttachment(ex);
            else if (name.equals("preview.do")) preview(ex);
            else serve(ex, name, name.equals("upload.do") ? queryOnly(ex) : Http.params(ex));
        } catch (MessagingException e) {
            Http.error(ex, 20, e.getMessage());
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> queryOnly(HttpExchange ex) {
        Map<String, String> p = new java.util.HashMap<>();
        Http.decode(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private void serve(HttpExchange ex, String name, Map<String, String> p) throws IOException {
        if (name.equals("login.do")) {
            Users.User user = users.find(p.get("number"));
            if (user == null || !user.password.equals(p.get("password"))) {
                Http.error(ex, 401, "用户名或密码错误");
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("accessToken", users.issueToken(user.email));
            Http.json(ex, reply);
            return;
        }
        Users.User user = users.owner(name.equals("download.do") ? p.get("token") : ex.getRequestHeaders().getFirst("accessToken"));
        if (user == null) {
            Http.error(ex, 3, "invalid access token");
            return;
        }
        Map<Long, Node> drive = drive(user.email);
        synchronized (drive) {
            Node node = drive.get(id(p, p.containsKey("fileId") ? "fileId" : "folderId"));
            JsonObject reply = new JsonObject();
            switch (name) {
                case "listFiles.do": {
                    long folder = id(p, "folderId");
                    if (folder != ROOT && (node == null || !node.folder)) {
                        Http.error(ex, 404, "目录不存在");
                        return;
                    }
                    JsonArray folders = new JsonArray(), files = new JsonArray();
                    for (Map.Entry<Long, Node> e : drive.entrySet()) {
                        if (e.getValue().parent == folder) (e.getValue().folder ? folders : files).add(json(e.getKey(), e.getValue()));
                    }
                    reply.addProperty("_count", folders.size() + files.size());
                    reply.add("_folderList", folders);
                    reply.add("_fileList", files);
                    break;
                }
                case "createFolder.do":
                case "upload.do": {
                    long parent = id(p, "parentFolderId");
                    String newName = name.equals("upload.do") ? p.get("fileName") : p.get("folderName");
                    if (parent != ROOT && (drive.get(parent) == null || !drive.get(parent).folder)) {
                        Http.error(ex, 404, "目录不存在");
                        return;
                    }
                    if (exists(drive, parent, newName, -1)) {
                        Http.error(ex, 409, "同名文件已存在");
                        return;
                    }
                    Node created = new Node();
                    created.parent = parent;
                    created.name = newName;
                    created.folder = name.equals("createFolder.do");
                    created.data = created.folder ? null : Http.body(ex);
                    long id = ids.incrementAndGet();
                    drive.put(id, created);
                    reply = json(id, created);
                    break;
                }
                case "renameFolder.do":
                case "renameFile.do": {
                    String newName = name.equals("renameFile.do") ? p.get("destFileName") : p.get("destFolderName");
                    long id = id(p, name.equals("renameFile.do") ? "fileId" : "folderId");
                    if (node == null || node.folder != name.equals("renameFolder.do")) {
                        Http.error(ex, 404, "文件不存在");
                        return;
                    }
                    if (exists(drive, node.parent, newName, id)) {
                        Http.error(ex, 409, "同名文件已存在");
                        return;
                    }
                    node.name = newName;
                    break;
                }
                case "deleteFolder.do":
                case "deleteFile.do":
                    if (node == null || node.folder != name.equals("deleteFolder.do")) {
                        Http.error(ex, 404, "文件不存在");
                        return;
                    }
                    delete(drive, id(p, node.folder ? "folderId" : "fileId"));
                    break;
                case "getFileDownloadUrl.do":
                    if (node == null || node.folder) {
                        Http.error(ex, 404, "文件不存在");
                        return;
                    }
                    reply.addProperty("fileDownloadUrl", "http://" + ex.getRequestHeaders().getFirst("Host")
                            + "/ecloud/download.do?fileId=" + p.get("fileId") + "&token=" + p.getOrDefault("token",
                            ex.getRequestHeaders().getFirst("accessToken")));
                    break;
                case "uploadHeadPortrait.do":
                    portraits.put(user.email, Http.body(ex));
                    reply.addProperty("headPortraitUrl", "http://" + ex.getRequestHeaders().getFirst("Host")
                            + "/ecloud/headPortrait.do?email=" + user.email);
                    break;
                case "headPortrait.do": {
                    Users.User owner = users.find(p.get("email"));
                    byte[] image = owner == null ? null : portraits.get(owner.email);
                    if (image == null) Http.text(ex, 404, "no portrait");
                    else Http.send(ex, 200, "image/jpeg", image);
                    return;
                }
                case "download.do":
                    if (node == null || node.folder) Http.text(ex, 404, "文件不存在");
                    else Http.send(ex, 200, "application/octet-stream", node.data);
                    return;
                default:
                    Http.text(ex, 404, "unknown path");
                    return;
            }
            Http.json(ex, reply);
        }
    }

    private void saveAttachment(HttpExchange ex) throws IOException, MessagingException {
        Map<String, String> p = Http.params(ex);
        String account = p.getOrDefault("account", "");
        String subject = p.getOrDefault("subject", "");
        Users.User user = users.find(account);
        String key = MailApiHandler.md5((account + p.get("internalDate") + p.get("timestamp")).getBytes(StandardCharsets.UTF_8));
        if (user == null || !key.equals(p.get("key"))) {
            Http.xml(ex, 400, "<result><resCode>1</resCode><resMessage>校验失败</resMessage></result>");
            return;
        }
        Map<Long, Node> drive = drive(user.email);
        long folder = id(p, "folderId");
        if (folder != ROOT && (drive.get(folder) == null || !drive.get(folder).folder)) {
            folder = ROOT;
        }
        MimeBodyPart part = attachment(user, subject, p.get("internalDate"), p.get("partId"));
        if (part == null) {
            Http.xml(ex, 400, "<result><resCode>2</resCode><resMessage>附件不存在</resMessage></result>");
            return;
        }
        Node file = new Node();
        file.parent = folder;
        file.name = part.getFileName();
        file.data = part.getInputStream().readAllBytes();
        drive.put(ids.incrementAndGet(), file);
        Http.xml(ex, 200, "<result><resCode>0</resCode><resMessage>转存成功</resMessage></result>");
    }

    /** The attachment as a page: a text as HTML, anything else as it is. */
    private void preview(HttpExchange ex) throws IOException, MessagingException {
        Map<String, String> p = Http.params(ex);
        Users.User user = users.find(p.get("account"));
        MimeBodyPart part = user == null ? null : attachment(user, p.getOrDefault("subject", ""), p.get("internalDate"), p.get("partId"));
        if (part == null) Http.text(ex, 404, "附件不存在");
        else if (part.isMimeType("text/*")) Http.send(ex, 200, "text/html; charset=utf-8",
                ("<html><body><pre>" + Http.xmlText((String) part.getContent()) + "</pre></body></html>").getBytes(StandardCharsets.UTF_8));
        else Http.send(ex, 200, part.getContentType(), part.getInputStream().readAllBytes());
    }

    /** The partId-th attachment (from 1) of the user's message with this subject and internal date, or null. */
    private MimeBodyPart attachment(Users.User user, String subject, String internalDate, String partId) throws IOException, MessagingException {
        try (Store store = users.mailbox(user)) {
            for (Folder folder : store.getDefaultFolder().list("*")) {
                if ((folder.getType() & Folder.HOLDS_MESSAGES) == 0) continue;
                folder.open(Folder.READ_ONLY);
                for (Message m : folder.getMessages()) {
                    if (m.getReceivedDate().getTime() / 1000 != Long.parseLong(internalDate) / 1000 || !subject.equals(m.getSubject())) continue;
                    List<Part> attachments = new ArrayList<>();
                    collect(m, attachments);
                    int n = Integer.parseInt(partId);
                    if (n < 1 || n > attachments.size()) return null;
                    ByteArrayOutputStream copy = new ByteArrayOutputStream();
                    attachments.get(n - 1).writeTo(copy);
                    return new MimeBodyPart(new ByteArrayInputStream(copy.toByteArray()));
                }
                folder.close(false);
            }
            return null;
        }
    }

    /** The attachments of a part tree in order, leaving out inline parts with a Content-ID, as the attachment list does. */
    private static void collect(Part part, List<Part> attachments) throws IOException, MessagingException {
        if (part.isMimeType("multipart/*")) {
            Multipart multipart = (Multipart) part.getContent();
            for (int i = 0; i < multipart.getCount(); i++) collect(multipart.getBodyPart(i), attachments);
        } else if ((Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition()) || part.getFileName() != null)
                && !(Part.INLINE.equalsIgnoreCase(part.getDisposition()) && part.getHeader("Content-ID") != null)) {
            attachments.add(part);
        }
    }

    private static boolean exists(Map<Long, Node> drive, long parent, String name, long except) {
        for (Map.Entry<Long, Node> e : drive.entrySet()) {
            if (e.getKey() != except && e.getValue().parent == parent && e.getValue().name.equals(name)) return true;
        }
        return false;
    }

    private static void delete(Map<Long, Node> drive, long id) {
        drive.remove(id);
        for (Long child : new java.util.ArrayList<>(drive.keySet())) {
            Node n = drive.get(child);
            if (n != null && n.parent == id) delete(drive, child);
        }
    }

    private static JsonObject json(long id, Node n) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.addProperty("_name", n.name);
        if (!n.folder) {
            o.addProperty("_size", n.data.length);
            o.addProperty("_md5", MailApiHandler.md5(n.data));
            o.addProperty("_createDate", n.created);
        }
        return o;
    }

    private static long id(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null || v.isEmpty() ? Long.MIN_VALUE : Long.parseLong(v);
    }
}
