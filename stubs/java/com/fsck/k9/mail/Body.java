// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Content of a part: decoded by getInputStream, transfer-encoded by writeTo. */
public interface Body {
    InputStream getInputStream() throws MessagingException;

    void writeTo(OutputStream out) throws IOException, MessagingException;
}
