/*
 * Access-ordered map of soft bitmap references capped at 15 entries, the second level of
 * ImageMemoryCache. When a put brings it to 16, the least recently accessed entry is dropped.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class SoftRefLinkedMap extends LinkedHashMap<String, SoftReference<Bitmap>> {
    final ImageMemoryCache imageMemoryCache;

    SoftRefLinkedMap(ImageMemoryCache imageMemoryCache1, int size, float p, boolean flag) {
        super(size, p, flag);
        imageMemoryCache = imageMemoryCache1;
    }

    @Override
	protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> entry) {
        //size是软引用这个HashMap的大小
        return size() > 15;
    }
}
