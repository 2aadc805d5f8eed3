// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.Multipart;

import jakarta.mail.internet.ContentType;
import jakarta.mail.internet.ParseException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The header fields of a message or body part, in order. */
public class MimeHeader {
    private static final Pattern QUOTED_NON_ASCII = Pattern.compile("\"([^\"]*[^\\x00-\\x7f][^\"]*)\"");
    private final List<String[]> fields = new ArrayList<String[]>();

    public String getFirstHeader(String name) {
        for (String[] f : fields) if (f[0].equalsIgnoreCase(name)) return f[1];
        return null;
    }

    /** Every value of the field, or null when there is none. */
    public String[] getHeader(String name) {
        List<String> values = new ArrayList<String>();
        for (String[] f : fields) if (f[0].equalsIgnoreCase(name)) values.add(f[1]);
        return values.isEmpty() ? null : values.toArray(new String[0]);
    }

    public void addHeader(String name, String value) { fields.add(new String[] { name, value }); }

    /** Replaces the field's values; a null value only removes them. */
    public void setHeader(String name, String value) {
        removeHeader(name);
        if (value != null) addHeader(name, value);
    }

    public void removeHeader(String name) {
        for (int i = fields.size() - 1; i >= 0; i--) if (fields.get(i)[0].equalsIgnoreCase(name)) fields.remove(i);
    }

    public Set<String> getHeaderNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (String[] f : fields) names.add(f[0]);
        return names;
    }

    /** Sets Content-Type and Content-Transfer-Encoding for the body the part now holds. */
    void setBodyHeaders(Body body) {
        if (body instanceof Multipart) {
            setHeader("Content-Type", ((Multipart) body).getContentType());
            removeHeader("Content-Transfer-Encoding");
        } else if (body instanceof TextBody) {
            String type = getFirstHeader("Content-Type");
            try {
                ContentType ct = new ContentType(type == null ? "text/plain" : MimeUtility.unfold(type));
                ct.setParameter("charset", "utf-8");
                type = ct.toString();
            } catch (ParseException e) {
                type = "text/plain; charset=utf-8";
            }
            setHeader("Content-Type", type);
            setHeader("Content-Transfer-Encoding", "quoted-printable");
        } else if (body != null) {
            if (getFirstHeader("Content-Type") == null) setHeader("Content-Type", "application/octet-stream");
            setHeader("Content-Transfer-Encoding", "base64");
        }
    }

    /** Writes the fields as on the wire; non-ASCII text is RFC 2047-encoded. */
    public void writeTo(OutputStream out) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] f : fields) {
            String value = f[1];
            if (!StandardCharsets.US_ASCII.newEncoder().canEncode(value)) {
                if (f[0].regionMatches(true, 0, "Content-", 0, 8)) {
                    Matcher m = QUOTED_NON_ASCII.matcher(value);
                    StringBuffer v = new StringBuffer();
                    while (m.find()) m.appendReplacement(v, Matcher.quoteReplacement("\"" + encode(m.group(1)) + "\""));
                    value = m.appendTail(v).toString();
                } else {
                    value = jakarta.mail.internet.MimeUtility.fold(f[0].length() + 2, encode(value));
                }
            }
            sb.append(f[0]).append(": ").append(value).append("\r\n");
        }
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String text) throws IOException {
        return jakarta.mail.internet.MimeUtility.encodeText(text, "UTF-8", "B");
    }

    /** All fields as text, unencoded, for storing; read back by parse. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] f : fields) sb.append(f[0]).append(": ").append(f[1]).append("\r\n");
        return sb.toString();
    }

    public static MimeHeader parse(String text) {
        MimeHeader h = new MimeHeader();
        for (String line : text.split("\r\n(?![ \t])")) {
            int colon = line.indexOf(':');
            if (colon > 0) h.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        }
        return h;
    }
}
