// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.BodyPart;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MimeMultipart extends Multipart {
    private final String contentType;
    private final String boundary;

    /** A new multipart/mixed. */
    public MimeMultipart() { this("multipart/mixed"); }

    /** A multipart of this Content-Type; a boundary is made when it has none. */
    public MimeMultipart(String contentType) {
        String b = MimeUtility.getHeaderParameter(contentType, "boundary");
        if (b == null) {
            b = "----=_Part_" + UUID.randomUUID().toString().replace("-", "");
            contentType = MimeUtility.getHeaderParameter(contentType, null) + "; boundary=\"" + b + "\"";
        }
        this.contentType = contentType;
        this.boundary = b;
    }

    @Override
    public String getContentType() { return contentType; }

    @Override
    public InputStream getInputStream() throws MessagingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new MessagingException("Unable to write multipart", e);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        byte[] dash = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        for (BodyPart part : parts) {
            out.write(dash);
            out.write('\r');
            out.write('\n');
            part.writeTo(out);
            out.write('\r');
            out.write('\n');
        }
        out.write(dash);
        out.write("--\r\n".getBytes(StandardCharsets.US_ASCII));
    }
}
