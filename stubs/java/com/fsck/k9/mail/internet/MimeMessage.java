// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;

import jakarta.mail.Header;
import jakarta.mail.Session;
import jakarta.mail.internet.MailDateFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Set;

/** A MIME message; parsing is done by jakarta.mail. */
public class MimeMessage extends Message {
    protected final MimeHeader header = new MimeHeader();
    protected Body body;

    public MimeMessage() {
    }

    /** Parses a whole RFC 822 message. */
    public MimeMessage(InputStream in) throws MessagingException {
        try {
            copy(new jakarta.mail.internet.MimeMessage(Session.getInstance(new Properties()), in), this, true);
        } catch (jakarta.mail.MessagingException | IOException e) {
            throw new MessagingException("Unable to parse message", e);
        }
    }

    /**
     * Copies a jakarta.mail message (as read from a server) into a new MimeMessage. Without
     * attachments, attachment parts keep their headers and get no body.
     */
    public static MimeMessage from(jakarta.mail.Part source, boolean withAttachments) throws MessagingException {
        MimeMessage message = new MimeMessage();
        try {
            copy(source, message, withAttachments);
        } catch (jakarta.mail.MessagingException | IOException e) {
            throw new MessagingException("Unable to read message: " + e.getMessage(), e);
        }
        return message;
    }

    private static void copy(jakarta.mail.Part src, Part dst, boolean withAttachments)
            throws jakarta.mail.MessagingException, IOException, MessagingException {
        for (Enumeration<Header> e = src.getAllHeaders(); e.hasMoreElements();) {
            Header h = e.nextElement();
            dst.addHeader(h.getName(), h.getValue());
        }
        if (src.isMimeType("multipart/*")) {
            jakarta.mail.Multipart in = (jakarta.mail.Multipart) src.getContent();
            MimeMultipart out = new MimeMultipart(MimeUtility.unfold(src.getContentType()));
            for (int i = 0; i < in.getCount(); i++) {
                MimeBodyPart part = new MimeBodyPart();
                copy(in.getBodyPart(i), part, withAttachments);
                out.addBodyPart(part);
            }
            dst.setBody(out);
        } else if (!withAttachments && MimeUtility.isAttachment(dst)) {
            // structure only: the attachment is fetched later
        } else if (src.isMimeType("text/*")) {
            byte[] data = src.getInputStream().readAllBytes();
            dst.setBody(new TextBody(MimeUtility.decode(data, dst.getContentType())));
        } else {
            dst.setBody(new BinaryBody(src.getInputStream().readAllBytes()));
        }
    }

    @Override
    public String getSubject() { return MimeUtility.unfoldAndDecode(header.getFirstHeader("Subject")); }

    @Override
    public void setSubject(String subject) throws MessagingException { setHeader("Subject", subject); }

    @Override
    public Date getSentDate() {
        String date = header.getFirstHeader("Date");
        try {
            return date == null ? null : new MailDateFormat().parse(MimeUtility.unfold(date));
        } catch (ParseException e) {
            return null;
        }
    }

    public void addSentDate(Date date) throws MessagingException {
        setHeader("Date", new MailDateFormat().format(date));
    }

    @Override
    public Address[] getFrom() { return Address.parse(header.getFirstHeader("From")); }

    @Override
    public void setFrom(Address from) throws MessagingException {
        setHeader("From", from == null ? null : from.toEncodedString());
    }

    @Override
    public Address[] getReplyTo() { return Address.parse(header.getFirstHeader("Reply-To")); }

    @Override
    public void setReplyTo(Address[] replyTo) throws MessagingException { setAddresses("Reply-To", replyTo); }

    @Override
    public Address[] getRecipients(RecipientType type) throws MessagingException {
        return Address.parse(header.getFirstHeader(headerName(type)));
    }

    @Override
    public void setRecipients(RecipientType type, Address[] addresses) throws MessagingException {
        setAddresses(headerName(type), addresses);
    }

    private static String headerName(RecipientType type) {
        return type == RecipientType.TO ? "To" : type == RecipientType.CC ? "CC" : "BCC";
    }

    private void setAddresses(String name, Address[] addresses) throws MessagingException {
        setHeader(name, addresses == null || addresses.length == 0 ? null : Address.toEncodedString(addresses));
    }

    @Override
    public Set<String> getHeaderNames() { return header.getHeaderNames(); }

    @Override
    public String[] getHeader(String name) throws MessagingException { return header.getHeader(name); }

    @Override
    public void setHeader(String name, String value) throws MessagingException { header.setHeader(name, value); }

    @Override
    public void addHeader(String name, String value) throws MessagingException { header.addHeader(name, value); }

    public void removeHeader(String name) { header.removeHeader(name); }

    @Override
    public Body getBody() { return body; }

    @Override
    public void setBody(Body body) {
        this.body = body;
        header.setHeader("MIME-Version", "1.0");
        header.setBodyHeaders(body);
    }

    @Override
    public String getContentType() {
        String type = header.getFirstHeader("Content-Type");
        return type == null ? "text/plain" : type;
    }

    @Override
    public String getContentId() { return MimeUtility.stripAngleBrackets(header.getFirstHeader("Content-ID")); }

    @Override
    public String getDisposition() { return header.getFirstHeader("Content-Disposition"); }

    @Override
    public String getMimeType() { return MimeUtility.getHeaderParameter(getContentType(), null).toLowerCase(); }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        header.writeTo(out);
        out.write('\r');
        out.write('\n');
        if (body != null) body.writeTo(out);
    }
}
