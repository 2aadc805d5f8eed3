// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

public abstract class BodyPart implements MessageExtra, Part {
}
