package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import jakarta.activation.DataHandler;
import jakarta.mail.BodyPart;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The corporate mail API under /mailinterface (BaseMailApi and CorpMailApi): access tokens,
 * primary-address lookup, SMS code and phone binding, attachment upload, sending (to the SMTP
 * server at smtpHost:smtpPort) or keeping a draft (in the user's Drafts folder, Users.mailbox), and avatars; MailApi's sender name and preview
 * link, and CorpInfoClient's company signature and logo, as stored per mail domain.
 */
public final class MailApiHandler implements HttpHandler {
    static final String APP_KEY = "YOUR_APP_ID";
    static final String APP_SECRET = "YOUR_APP_SECRET";

    private final Users users;
    public String smtpHost = "127.0.0.1";
    public int smtpPort = 25;
    /** Messages kept by action=save. */
    public final List<MimeMessage> drafts = new ArrayList<>();
    /** The SMS texts "sent" to each number, last one last. */
    public final Map<String, List<String>> sms = new ConcurrentHashMap<>();
    private final Map<String, MimeBodyPart> uploads = new ConcurrentHashMap<>();
    /** Avatars by "type:account". */
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final Random random = new Random();
    /** Corporations' signatures and logos by mail domain (getCorpInfo.do, corpLogo.do). */
    public final Map<String, String> corpSignatures = new ConcurrentHashMap<>();
    public final Map<String, byte[]> corpLogos = new ConcurrentHashMap<>();

    MailApiHandler(Users users) {
        this.users = users;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            serve(ex, ex.getRequestURI().getPath());
        } catch (MessagingException e) {
            Http.error(ex, 20, e.getMessage());
        } finally {
            ex.close();
        }
    }

    private void serve(HttpExchange ex, String path) throws IOException, MessagingException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        boolean tokenFree = name.equals("getAccessToken.do") || name.equals("getBoundMobileInfo.do");
        String token = tokenFree ? "" : ex.getRequestHeaders().getFirst("accessToken");
        if (!APP_KEY.equals(ex.getRequestHeaders().getFirst("appid"))
                || !sign(ex.getRequestHeaders().getFirst("timestamp"), token)
                        .equals(ex.getRequestHeaders().getFirst("appSignature"))) {
            Http.error(ex, 1, "bad signature");
            return;
        }
        if (!tokenFree && !users.validToken(token)) {
            Http.error(ex, 3, "invalid access token");
            return;
        }
        boolean multipart = name.equals("uploadFile.do") || name.equals("uploadHeader.do");
        Map<String, String> p = multipart ? new HashMap<>() : Http.params(ex);
        if (multipart) Http.decode(ex.getRequestURI().getRawQuery(), p);
        Users.User user = users.find(name.equals("getEmailAccount.do") ? p.get("account") : p.get("emailAccount"));
        if (user == null && !(name.equals("getAccessToken.do") && p.get("emailAccount") == null)) {
            Http.error(ex, 17, "account does not exist");
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        switch (name) {
            case "getAccessToken.do":
                if (user != null && !user.password.equals(p.get("password"))) {
                    Http.error(ex, -100, "wrong password");
                    return;
                }
                reply.put("accessToken", users.issueToken(user == null ? null : user.email));
                reply.put("expireIn", 7200);
                break;
            case "getEmailAccount.do":
            case "getBoundMobileInfo.do":
                reply.put("emailAccount", user.email);
                reply.put("mobile", user.mobile);
                break;
            case "getSmsCode.do":
                user.smsMobile = p.get("mobile");
                user.smsCode = String.format("%06d", random.nextInt(1000000));
                sms.computeIfAbsent(user.smsMobile, k -> new ArrayList<>()).add("验证码：" + user.smsCode);
                break;
            case "bindMobile.do":
                if (user.smsCode == null) {
                    Http.error(ex, 24, "verify code expired");
                    return;
                }
                if (!user.smsCode.equals(p.get("code")) || !user.smsMobile.equals(p.get("mobile"))) {
                    Http.error(ex, 25, "verify code wrong");
                    return;
                }
                user.mobile = user.smsMobile;
                reply.put("emailAccount", user.email);
                reply.put("mobile", user.mobile);
                reply.put("SmsCode", user.smsCode);
                reply.put("activityResult", "0");
                reply.put("activityMsg", "绑定成功");
                user.smsCode = null;
                break;
            case "uploadFile.do": {
                MimeBodyPart file = part(ex, "file");
                String key = UUID.randomUUID().toString();
                uploads.put(key, file);
                reply.put("fileName", file.getFileName());
                reply.put("attachmentId", key);
                reply.put("contentType", file.getContentType());
                reply.put("size", file.getInputStream().readAllBytes().length);
                reply.put("fileKey", key);
                break;
            }
            case "sendMail.do":
                MimeMessage message = compose(p);
                if ("save".equals(p.get("action"))) {
                    drafts.add(message);
                    try (Store store = users.mailbox(user)) {
                        Folder folder = store.getFolder("Drafts");
                        if (!folder.exists()) folder.create(Folder.HOLDS_MESSAGES);
                        folder.appendMessages(new Message[] {message});
                    }
                } else Transport.send(message);
                break;
            case "uploadHeader.do":
                avatars.put("personal:" + user.email, part(ex, "logo").getInputStream().readAllBytes());
                break;
            case "listHeaders.do": {
                // Answers the avatars whose MD5 differs from the one the client holds.
                List<Map<String, String>> changed = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(p.get("params")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String type = o.has("type") ? o.get("type").getAsString() : "personal";
                    byte[] image = avatars.get(type + ":" + o.get("dEmailAccount").getAsString());
                    String md5 = image == null ? null : md5(image);
                    if (md5 != null && !(o.has("MD5") && md5.equals(o.get("MD5").getAsString()))) {
                        Map<String, String> entry = new LinkedHashMap<>();
                        entry.put("dEmailAccount", o.get("dEmailAccount").getAsString());
                        entry.put("type", type);
                        entry.put("MD5", md5);
                        changed.add(entry);
                    }
                }
                Http.json(ex, changed);
                return;
            }
            case "getSenderName.do":
                reply.put("senderName", user.login != null ? user.login : user.email.substring(0, user.email.indexOf('@')));
                break;
            case "getMailPreview.do":
                reply.put("ret", "http://" + ex.getRequestHeaders().getFirst("Host") + "/webmail/preview.do?account="
                        + user.email + "&internalDate=" + p.get("internalDate") + "&partId=" + p.get("partId")
                        + "&subject=" + java.net.URLEncoder.encode(p.getOrDefault("subject", ""), StandardCharsets.UTF_8));
                break;
            case "getCorpInfo.do": {
                // What is stored for the user's domain; with no signature it is off, with no logo corpLogo.do answers 404.
                String signature = corpSignatures.get(domain(user.email));
                byte[] logo = corpLogos.get(domain(user.email));
                reply.put("activate", String.valueOf(signature != null));
                reply.put("signTimestamp", signature == null ? "" : md5(signature.getBytes(StandardCharsets.UTF_8)));
                reply.put("corpSignature", signature);
                reply.put("timestamp", logo == null ? "" : md5(logo));
                reply.put("downloadUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/mailinterface/api/corpLogo.do");
                break;
            }
            case "corpLogo.do": {
                byte[] logo = corpLogos.get(domain(user.email));
                if (logo == null) Http.text(ex, 404, "no logo");
                else Http.send(ex, 200, "image/png", logo);
                return;
            }
            case "downloadHeader.do": {
                byte[] image = avatars.get(p.get("type") + ":" + p.get("dEmailAccount"));
                if (image == null) Http.text(ex, 404, "no avatar");
                else Http.send(ex, 200, "image/jpeg", image);
                return;
            }
            default:
                Http.text(ex, 404, "unknown path");
                return;
        }
        Http.json(ex, reply);
    }

    private MimeMessage compose(Map<String, String> p) throws MessagingException, IOException {
        Properties props = new Properties();
        props.put("mail.smtp.host", smtpHost);
        props.put("mail.smtp.port", String.valueOf(smtpPort));
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(p.get("from")));
        setRecipients(message, Message.RecipientType.TO, p.get("to"));
        setRecipients(message, Message.RecipientType.CC, p.get("cc"));
        setRecipients(message, Message.RecipientType.BCC, p.get("bcc"));
        message.setSubject(p.get("subject"), "UTF-8");
        if (p.get("extendHeader") != null && !p.get("extendHeader").isEmpty()) {
            for (Map.Entry<String, JsonElement> h : JsonParser.parseString(p.get("extendHeader")).getAsJsonObject().entrySet()) {
                message.setHeader(h.getKey(), h.getValue().getAsString());
            }
        }
        if ("true".equals(p.get("replayNotify"))) message.setHeader("Disposition-Notification-To", p.get("from"));
        MimeMultipart body = new MimeMultipart();
        MimeBodyPart html = new MimeBodyPart();
        html.setText(p.get("content") == null ? "" : p.get("content"), "UTF-8", "html");
        body.addBodyPart(html);
        String list = p.get("attachmentList");
        if (list != null && !list.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(list).getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                MimeBodyPart upload = uploads.get(a.get("fileKey").getAsString());
                if (upload == null) throw new MessagingException("unknown attachment " + a.get("fileKey"));
                MimeBodyPart part = new MimeBodyPart();
                part.setDataHandler(upload.getDataHandler());
                part.setFileName(upload.getFileName());
                if (a.has("contentId") && !a.get("contentId").isJsonNull()) part.setContentID("<" + a.get("contentId").getAsString() + ">");
                body.addBodyPart(part);
            }
        }
        message.setContent(body);
        message.saveChanges();
        return message;
    }

    private static String domain(String email) {
        return email.substring(email.indexOf('@') + 1);
    }

    private static void setRecipients(MimeMessage m, Message.RecipientType type, String list) throws MessagingException {
        if (list != null && !list.trim().isEmpty()) m.setRecipients(type, InternetAddress.parse(list.replace(';', ',')));
    }

    /** The named part of a multipart/form-data body. */
    private static MimeBodyPart part(HttpExchange ex, String name) throws IOException, MessagingException {
        MimeMultipart multipart = new MimeMultipart(
                new ByteArrayDataSource(Http.body(ex), ex.getRequestHeaders().getFirst("Content-Type")));
        for (int i = 0; i < multipart.getCount(); i++) {
            BodyPart part = multipart.getBodyPart(i);
            String[] disposition = part.getHeader("Content-Disposition");
            if (disposition != null && disposition[0].contains("name=\"" + name + "\"")) {
                MimeBodyPart copy = new MimeBodyPart();
                byte[] data = part.getInputStream().readAllBytes();
                copy.setDataHandler(new DataHandler(new ByteArrayDataSource(data,
                        part.getContentType() == null ? "application/octet-stream" : part.getContentType())));
                copy.setFileName(part.getFileName());
                return copy;
            }
        }
        throw new MessagingException("no part " + name);
    }

    static String sign(String timestamp, String token) {
        return hex(hmac("appid=" + APP_KEY + "&timestamp=" + timestamp + "&accessToken=" + (token == null ? "" : token)));
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(APP_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
