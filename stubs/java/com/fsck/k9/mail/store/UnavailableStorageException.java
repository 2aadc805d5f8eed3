// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.store;

import com.fsck.k9.mail.MessagingException;

/** The account's local storage cannot be opened. */
public class UnavailableStorageException extends MessagingException {
    public UnavailableStorageException(String message, Throwable cause) { super(message, cause); }
}
