// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

/** The code's second name of a Part. */
public interface MessageExtra extends Part {
}
