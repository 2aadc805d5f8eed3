/*
 * Loads attachment icons on a caller-given executor and keeps them in an entry-limited map of soft
 * references keyed by keyPrefix plus attachment id. init must run before loadImage, because the
 * executor starts out null. setMaxCacheSize must be set above zero or putToCache stores nothing.
 * Each AttachmentIconTask reads and fills the cache through getCached and putToCache and reports
 * through the wrapper listener. All cache access is serialized on the map itself.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class ImageLoader {
    String keyPrefix;
    ImageLoadListenerWrapper listener;
    private Executor executor;
    /**
     * Maps key strings to CacheEntry; guarded by synchronizing on the map itself.
     */
    private HashMap memoryCache;
    /**
     * Limit counted in entries, not bytes; zero disables caching.
     */
    private int maxCacheSize;

    public ImageLoader() {
        super();
        listener = null;
        executor = null;
        memoryCache = new HashMap();
        maxCacheSize = 0;
        // The wrapper is created once and kept, so setListener only changes its target.
        listener = new ImageLoadListenerWrapper(this);
    }

    void putToCache(String key, Bitmap val) {
        synchronized (memoryCache) {
            // At capacity one entry is evicted first, even if the key is already present; if
            // nothing can be evicted the bitmap is not stored.
            if (ensureCapacity()) {
            	CacheEntry e = new CacheEntry();
                e.bitmapRef = new SoftReference(val);
                e.lastAccessTime = System.currentTimeMillis();
                memoryCache.put(key, e);
            }
        }
    }

    private boolean ensureCapacity() {
    	boolean ret = false;

        if(maxCacheSize == 0) {
            return false;
        } else if(memoryCache.size() < maxCacheSize) {
            return true;
        } else {
            // Starting one millisecond after now makes every entry's access time earlier, so a key
            // is picked whenever the map is non-empty.
            long earliestTime = System.currentTimeMillis()+1;//初始化一个晚于当前时间的数字
            //删除一个item
            Set entries = memoryCache.entrySet();
            Iterator it = entries.iterator();
            String earlyKey = null;
            while(it.hasNext()) {
                Map.Entry cur = (Map.Entry)it.next();
                CacheEntry cacheEntry = (CacheEntry)cur.getValue();
                //如果当前指向的软引用指向null，直接删除该项
                if(cacheEntry.bitmapRef != null && cacheEntry.bitmapRef.get() == null) {
                    earlyKey = (String)cur.getKey();
                    break;
                }

                // Otherwise the oldest access time is evicted: of live entries accessed at 100 and
                // 50, the one at 50 goes.
                if(cacheEntry.lastAccessTime < earliestTime) {
                    earliestTime = cacheEntry.lastAccessTime;
                    earlyKey = (String)cur.getKey();
                }
            }

            if(earlyKey != null) {
                memoryCache.remove(earlyKey);
                ret = true;
            } else
                ret= false;

            return ret;
        }
    }

    public BitmapResult getCached(String key) {
    	synchronized (memoryCache) {
            Bitmap bitmap = null;

            CacheEntry entry = (CacheEntry)memoryCache.get(key);
            if (entry != null) {
                // The access time is updated even when the entry turns out empty, and an entry
                // with a null reference stays in the map.
                entry.lastAccessTime = System.currentTimeMillis();
                if (entry.bitmapRef != null) {
                    bitmap = entry.bitmapRef.get();
                    //管理软引用不为空的情况下，判断一下从map中获取的bitmap是否为空
                    if(bitmap != null) {
                        // Recycled bitmaps are dropped so callers never receive one that can no
                        // longer be drawn.
                        if(bitmap.isRecycled())
                            memoryCache.remove(key);
                        else
                            return new BitmapResult(bitmap);
                    } else {
                        //如果回收了，则移除
                        memoryCache.remove(key);
                    }
                }
            }

            return null;
        }
    }

    public void setMaxCacheSize(int size) {
    	maxCacheSize = size;
    }

    public void loadImage(Context context, long attachmentId, int w, int h) {
        // The task runs on the executor's thread, so listener callbacks arrive on that thread.
        executor.execute(new AttachmentIconTask(this,attachmentId, context, w, h));
    }

    public void setListener(ImageLoadListener listener1) {
        listener.setListener(listener1);
    }

    public synchronized void init(String keyPrefix, Executor executor1) {
        this.keyPrefix = keyPrefix;
        executor = executor1;
    }
}
