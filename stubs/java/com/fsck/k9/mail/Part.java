// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

import java.io.IOException;
import java.io.OutputStream;

/** A message or a body part: MIME headers and a body. */
public interface Part {
    Body getBody();

    void setBody(Body body);

    String getContentType();

    String getContentId();

    String getDisposition();

    /** The bare MIME type, lower case, of the Content-Type header. */
    String getMimeType();

    String[] getHeader(String name) throws MessagingException;

    void setHeader(String name, String value) throws MessagingException;

    void addHeader(String name, String value) throws MessagingException;

    void writeTo(OutputStream out) throws IOException, MessagingException;
}
