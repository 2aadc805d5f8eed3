package com.cn21.android.utils;

import android.graphics.Bitmap;

import java.util.Locale;

public final class ImageUtils {
    private ImageUtils() {
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        return BitmapUtils.resize(bitmap, size);
    }

    /** The letter an avatar shows: the first letter or digit of the name part, upper case; "" if none. */
    public static String getAvatarText(String address) {
        String name = address.contains("@") ? address.substring(0, address.indexOf('@')) : address;
        for (int i = 0; i < name.length(); i++) {
            if (Character.isLetterOrDigit(name.charAt(i))) {
                return name.substring(i, i + 1).toUpperCase(Locale.US);
            }
        }
        return "";
    }
}
