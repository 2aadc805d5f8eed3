package com.cn21.android.utils;

import java.util.regex.Pattern;

public final class PasswordUtils {
    /** One repeated character, or a run of ascending or descending digits. */
    public static final Pattern simplePasswordPattern = Pattern.compile("(.)\\1+"
            + "|(?:0(?=1)|1(?=2)|2(?=3)|3(?=4)|4(?=5)|5(?=6)|6(?=7)|7(?=8)|8(?=9))+\\d"
            + "|(?:9(?=8)|8(?=7)|7(?=6)|6(?=5)|5(?=4)|4(?=3)|3(?=2)|2(?=1)|1(?=0))+\\d");

    private PasswordUtils() {
    }
}
