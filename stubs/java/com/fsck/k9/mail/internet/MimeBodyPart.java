// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.BodyPart;
import com.fsck.k9.mail.MessagingException;

import java.io.IOException;
import java.io.OutputStream;

public class MimeBodyPart extends BodyPart {
    protected final MimeHeader header = new MimeHeader();
    protected Body body;

    public MimeBodyPart() {
    }

    public MimeBodyPart(Body body) { setBody(body); }

    public MimeBodyPart(Body body, String mimeType) {
        if (mimeType != null) header.setHeader("Content-Type", mimeType);
        setBody(body);
    }

    @Override
    public Body getBody() { return body; }

    @Override
    public void setBody(Body body) {
        this.body = body;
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
    public String[] getHeader(String name) { return header.getHeader(name); }

    @Override
    public void setHeader(String name, String value) { header.setHeader(name, value); }

    @Override
    public void addHeader(String name, String value) { header.addHeader(name, value); }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        header.writeTo(out);
        out.write('\r');
        out.write('\n');
        if (body != null) body.writeTo(out);
    }
}
