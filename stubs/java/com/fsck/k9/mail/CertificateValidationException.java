// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

/** The server's certificate chain was not trusted; the chain is kept by TrustManagerFactory. */
public class CertificateValidationException extends MessagingException {
    public CertificateValidationException(String message, Throwable cause) { super(message, cause); }
}
