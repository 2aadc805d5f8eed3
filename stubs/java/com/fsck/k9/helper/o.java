// Replacement, written for this project, of the mail library's string check (com.fsck.k9.helper.o).
package com.fsck.k9.helper;

public class o {
    /** Whether the text is null or empty. */
    public static boolean a(String text) { return text == null || text.length() == 0; }
}
