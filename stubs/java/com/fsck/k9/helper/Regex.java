// Replacement, written for this project, of the mail library's patterns (com.fsck.k9.helper.Regex).
package com.fsck.k9.helper;

import java.util.regex.Pattern;

public class Regex {
    /** One e-mail address. */
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
}
