// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

/** The code's third name of a Part. */
public interface b extends Part {
}
