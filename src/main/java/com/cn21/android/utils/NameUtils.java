package com.cn21.android.utils;

import android.icu.text.Transliterator;

import java.util.Locale;

/** Pinyin forms of names, for sorting, section letters and search. */
public final class NameUtils {
    private static Transliterator transliterator;

    private NameUtils() {
    }

    /** Each Chinese character as its toneless pinyin syllable, words separated by spaces; lower case. */
    public static synchronized String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(name).trim();
    }

    /** The first letter of each pinyin syllable or word: "张三" gives "zs". */
    public static String toInitials(String name) {
        StringBuilder initials = new StringBuilder();
        for (String word : toPinyin(name).split("\\s+")) {
            if (word.length() > 0) {
                initials.append(word.charAt(0));
            }
        }
        return initials.toString();
    }

    /** The pinyin without spaces, upper case, for ordering. */
    public static String toSortKey(String name) {
        return toPinyin(name).replace(" ", "").toUpperCase(Locale.US);
    }

    /** The section letter of a name, "#" when it does not start with a letter. */
    public static String getInitial(String name) {
        String key = toSortKey(name);
        return key.length() > 0 && key.charAt(0) >= 'A' && key.charAt(0) <= 'Z' ? key.substring(0, 1) : "#";
    }
}
