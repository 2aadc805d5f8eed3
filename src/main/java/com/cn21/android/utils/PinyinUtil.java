package com.cn21.android.utils;

/** Pinyin of a contact name for search; see NameUtils. */
public final class PinyinUtil {
    private PinyinUtil() {
    }

    public static String toPinyin(String name) {
        return NameUtils.toPinyin(name);
    }
}
