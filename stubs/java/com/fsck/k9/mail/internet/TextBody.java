// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.internet;

import com.fsck.k9.mail.Body;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Text content; written as UTF-8, quoted-printable. */
public class TextBody implements Body {
    private final String text;

    public TextBody(String text) { this.text = text == null ? "" : text; }

    public String getText() { return text; }

    @Override
    public InputStream getInputStream() { return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)); }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try {
            OutputStream qp = jakarta.mail.internet.MimeUtility.encode(out, "quoted-printable");
            qp.write(text.getBytes(StandardCharsets.UTF_8));
            qp.flush();
        } catch (jakarta.mail.MessagingException e) {
            throw new IOException(e);
        }
    }
}
