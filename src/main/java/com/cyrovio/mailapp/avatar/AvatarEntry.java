package com.cyrovio.mailapp.avatar;

import android.graphics.Bitmap;

/** A looked-up avatar; bitmap is null when the address has none. */
public class AvatarEntry {
    public final String key;
    public final Bitmap bitmap;

    public AvatarEntry(String key, Bitmap bitmap) {
        this.key = key;
        this.bitmap = bitmap;
    }
}
