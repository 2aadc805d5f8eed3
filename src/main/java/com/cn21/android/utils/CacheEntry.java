/*
 * ImageLoader cache slot: a soft bitmap reference plus its last access time, used for eviction.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class CacheEntry {
    public SoftReference<Bitmap> bitmapRef;
    public long lastAccessTime;
}
