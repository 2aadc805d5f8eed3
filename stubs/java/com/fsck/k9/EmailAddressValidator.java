// Replacement, written for this project, of the mail library's e-mail address check (com.fsck.k9.EmailAddressValidator).
package com.fsck.k9;

import com.fsck.k9.helper.Regex;

public class EmailAddressValidator {
    /** Whether the text is one valid e-mail address. */
    public boolean isValidAddressOnly(String text) { return text != null && Regex.EMAIL_ADDRESS_PATTERN.matcher(text).matches(); }
}
