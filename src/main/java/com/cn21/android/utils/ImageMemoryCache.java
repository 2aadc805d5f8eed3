/*
 * Two-level bitmap cache keyed by URL. A byte-limited LRU cache holds strong references, and
 * whatever it drops moves into a soft-reference map of at most 15 entries. Lookups promote
 * soft-map hits back into the LRU cache. Both caches are static, so each new instance replaces
 * them for every instance.
 */
package com.cn21.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class ImageMemoryCache {
    private static LruCache<String, Bitmap> lruCache;
    static LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    public ImageMemoryCache(Context context) {
        //给2级缓存分配内存
    	int memClass = ((ActivityManager) context.getSystemService(android.app.Activity.ACTIVITY_SERVICE)).getMemoryClass();
        // This sizes the LRU cache: a quarter of the memory class in bytes, e.g. 64 MB gives
        // 16777216.
        int softCacheSize = memClass * 1024 * 1024 / 4;
        //LRU算法的缓存
        lruCache = new BitmapLruCache(this,softCacheSize);
        //软引用的缓存
        softCache = new SoftRefLinkedMap(this,15,0.75f,true);
    }

    //先从LRU中取，再从软引用中取
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        //因为lruCache和softCache一直交替的，所以要同步




        // 首先从一级缓存中获取
        synchronized (lruCache) {
            bitmap = lruCache.get(url);
            if (bitmap != null) {
                // 如果找到的话，则将其从原位置删除并放置到队列的最前面
                lruCache.remove(url);
                lruCache.put(url, bitmap);


                return bitmap;
            }
        }

        //如果lruCache没有找到，直接从softCache取
        synchronized (softCache) {
            SoftReference<Bitmap> bitmapReference = softCache.get(url);
            if (bitmapReference != null) {
                bitmap = bitmapReference.get();
                if (bitmap != null) {
                    // 将其移动到一级缓存中
                    lruCache.put(url, bitmap);
                    softCache.remove(url);
                } else {
                    // A collected reference is dropped so the map keeps no empty entries.
                    softCache.remove(url);
                }
            }
        }
        return bitmap;
    }

    //添加到第一缓存区
    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (lruCache) {
                lruCache.put(url, bitmap);
            }
        }
    }

}
