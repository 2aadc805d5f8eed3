// Replacement, written for this project, of the mail library's size formatter (com.fsck.k9.helper.SizeFormatter).
package com.fsck.k9.helper;

import android.content.Context;
import android.text.format.Formatter;

public class SizeFormatter {
    /** A readable size such as "1.5 MB". */
    public static String formatSize(Context context, long size) { return Formatter.formatShortFileSize(context, size); }
}
