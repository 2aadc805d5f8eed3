// Replacement, written for this project, of the mail library's string helpers (com.fsck.k9.helper.StringUtils).
package com.fsck.k9.helper;

public class StringUtils {
    /** Whether the text is null or empty. */
    public static boolean isNullOrEmpty(String text) { return text == null || text.length() == 0; }
}
