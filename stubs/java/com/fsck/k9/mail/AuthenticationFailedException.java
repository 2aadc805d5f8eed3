// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

/** The server refused the user name or password. */
public class AuthenticationFailedException extends MessagingException {
    public AuthenticationFailedException(String message) { super(message); }
}
