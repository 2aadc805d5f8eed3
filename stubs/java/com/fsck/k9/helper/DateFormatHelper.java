// Replacement, written for this project, of the mail library's date format helper (com.fsck.k9.helper.DateFormatHelper).
package com.fsck.k9.helper;

import android.content.Context;

import java.text.DateFormat;

public class DateFormatHelper {
    /** The user's short date format. */
    public static DateFormat getDateFormat(Context context) { return android.text.format.DateFormat.getDateFormat(context); }
}
