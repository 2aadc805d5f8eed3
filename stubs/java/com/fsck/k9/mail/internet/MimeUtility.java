// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;

import jakarta.mail.internet.ParameterList;
import jakarta.mail.internet.ParseException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Header and part helpers; decoding is done by jakarta.mail. */
public class MimeUtility {
    public static String unfold(String s) {
        return s == null ? null : s.replaceAll("\r?\n", "");
    }

    public static String unfoldAndDecode(String s) {
        if (s == null) return null;
        s = unfold(s);
        try {
            return jakarta.mail.internet.MimeUtility.decodeText(s);
        } catch (IOException e) {
            return s;
        }
    }

    /**
     * A parameter of a header value such as Content-Type, RFC 2231 forms (name*=, name*0*=) decoded
     * by jakarta.mail's ParameterList; with a null name, the value before the first ';'.
     */
    public static String getHeaderParameter(String header, String name) {
        if (header == null) return null;
        String[] parts = unfold(header).split(";", 2);
        if (name == null) return parts[0].trim();
        try {
            return parts.length < 2 ? null : new ParameterList(";" + parts[1]).get(name);
        } catch (ParseException e) {
            return null;
        }
    }

    static String stripAngleBrackets(String id) {
        if (id == null) return null;
        id = unfold(id).trim();
        return id.startsWith("<") && id.endsWith(">") ? id.substring(1, id.length() - 1) : id;
    }

    /** The type to open an attachment with: a generic type is replaced by the file name's. */
    public static String getMimeTypeForViewing(String mimeType, String fileName) {
        if (mimeType == null || mimeType.equalsIgnoreCase("application/octet-stream")) {
            return getMimeTypeByExtension(fileName);
        }
        return mimeType;
    }

    public static String getMimeTypeByExtension(String fileName) {
        String type = fileName == null ? null : URLConnection.guessContentTypeFromName(fileName.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }

    public static Part findFirstPartByMimeType(Part part, String mimeType) throws MessagingException {
        if (part.getBody() instanceof Multipart) {
            Multipart mp = (Multipart) part.getBody();
            for (int i = 0; i < mp.getCount(); i++) {
                Part found = findFirstPartByMimeType(mp.getBodyPart(i), mimeType);
                if (found != null) return found;
            }
            return null;
        }
        return part.getMimeType().equalsIgnoreCase(mimeType) ? part : null;
    }

    /** The text of a text part, or null when it has no readable text. */
    public static String getTextFromPart(Part part) {
        Body body = part.getBody();
        if (body instanceof TextBody) return ((TextBody) body).getText();
        if (body == null || !part.getMimeType().startsWith("text/")) return null;
        try (InputStream in = body.getInputStream()) {
            return decode(in.readAllBytes(), part.getContentType());
        } catch (IOException | MessagingException e) {
            return null;
        }
    }

    /** Text of bytes in the charset the Content-Type names (UTF-8 when it names none or an unknown one). */
    static String decode(byte[] data, String contentType) {
        String charset = getHeaderParameter(contentType, "charset");
        Charset cs = StandardCharsets.UTF_8;
        try {
            if (charset != null) cs = Charset.forName(jakarta.mail.internet.MimeUtility.javaCharset(charset));
        } catch (RuntimeException e) {
            // unknown charset: UTF-8
        }
        return new String(data, cs);
    }

    /** A leaf part that is an attachment rather than message text. */
    public static boolean isAttachment(Part part) {
        String disposition = getHeaderParameter(part.getDisposition(), null);
        return "attachment".equalsIgnoreCase(disposition) || getFileName(part) != null
                || !part.getMimeType().startsWith("text/");
    }

    /** The decoded file name from Content-Type's name or Content-Disposition's filename. */
    public static String getFileName(Part part) {
        String name = getHeaderParameter(part.getContentType(), "name");
        if (name == null) name = getHeaderParameter(part.getDisposition(), "filename");
        return unfoldAndDecode(name);
    }
}
