// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

/** The code's second name of a body it uploads (a stored attachment's body). */
public interface a extends Body {
}
