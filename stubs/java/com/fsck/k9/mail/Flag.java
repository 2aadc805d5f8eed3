// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

/** Message flags; the X_ ones are local only. */
public enum Flag { SEEN, FLAGGED, DELETED, X_DOWNLOADED_FULL, X_DOWNLOADED_PARTIAL }
