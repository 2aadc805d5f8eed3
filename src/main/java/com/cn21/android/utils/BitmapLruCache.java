/*
 * Byte-bounded LRU store for ImageMemoryCache that hands every value it drops to
 * ImageMemoryCache's static soft-reference map. The raw LruCache overrides only cast and forward
 * to the typed helpers.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache {
    final ImageMemoryCache imageMemoryCache;

    BitmapLruCache(ImageMemoryCache imageMemoryCache1, int size) {
        super(size);
        imageMemoryCache = imageMemoryCache1;
    }

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
        if(bitmap != null) {
            // Pixel bytes, e.g. 100 rows of 400 bytes count 40000 toward the limit.
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return 0;
        }
    }

	/**
	 * The flag is ignored, so values dropped by remove() or replaced by put() are kept as soft
	 * references too.
	 */
	protected void onEntryEvicted(boolean remove, String key, Bitmap oldValue, Bitmap newValue) {
        //被移出LRU缓存的bitmap放入软引用缓存
        if(oldValue != null) {
            ImageMemoryCache.softCache.put(key,new SoftReference<Bitmap>(oldValue));
        }
    }

    @Override
    protected void entryRemoved(boolean remove, Object key, Object oldValue, Object newValue) {
        onEntryEvicted(remove, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }
}
