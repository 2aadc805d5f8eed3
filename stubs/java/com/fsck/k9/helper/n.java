// Replacement, written for this project, of the mail library's size formatter under its renamed name (com.fsck.k9.helper.n).
package com.fsck.k9.helper;

import android.content.Context;

public class n {
    public static String a(Context context, long size) { return SizeFormatter.formatSize(context, size); }
}
