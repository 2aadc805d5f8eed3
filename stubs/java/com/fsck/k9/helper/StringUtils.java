// Replacement, written for this project, of the mail library's string helpers (com.fsck.k9.helper.StringUtils).
package com.fsck.k9.helper;

public class StringUtils {
    public static boolean isNullOrEmpty(String text) { return o.a(text); }
}
