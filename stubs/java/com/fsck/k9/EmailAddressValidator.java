// Replacement, written for this project, of the mail library's e-mail address check (com.fsck.k9.EmailAddressValidator).
package com.fsck.k9;

import com.fsck.k9.helper.m;

public class EmailAddressValidator {
    /** Whether the text is one valid e-mail address. */
    public boolean a(String text) { return text != null && m.f.matcher(text).matches(); }
}
