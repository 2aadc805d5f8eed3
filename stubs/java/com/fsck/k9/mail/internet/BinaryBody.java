// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;
import com.fsck.k9.mail.MessagingException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Binary content (an attachment); written base64-encoded. */
public class BinaryBody implements Body {
    private final byte[] data;

    public BinaryBody(byte[] data) { this.data = data; }

    @Override
    public InputStream getInputStream() throws MessagingException { return new ByteArrayInputStream(data); }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        try (InputStream in = getInputStream()) {
            OutputStream b64 = jakarta.mail.internet.MimeUtility.encode(out, "base64");
            in.transferTo(b64);
            b64.flush();
        } catch (jakarta.mail.MessagingException e) {
            throw new IOException(e);
        }
    }
}
