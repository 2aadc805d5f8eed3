/*
 * Extends the library's LRU disk cache so avatar bitmaps are stored as JPEG and a null download
 * stream is refused rather than written.
 */
package com.cyrovio.mailapp.corpmailapi.logo;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LogoDiskCache extends LruDiskCache {

    public LogoDiskCache(File cacheDir, FileNameGenerator fileNameGenerator,long cacheMaxSize) throws IOException {
        super(cacheDir,fileNameGenerator,cacheMaxSize);
        // Called from the constructor so JPEG is passed to setCompressFormat() before the cache is first used.
        useJpegFormat();
    }

    @Override
    public File get(String url) {
        return super.get(url);
    }

    /**
     * Bitmaps passed to save(url, bitmap) are compressed in the format set here.
     */
    public void useJpegFormat() {
        setCompressFormat(Bitmap.CompressFormat.JPEG);
    }

    @Override
    public boolean save(String url, Bitmap bitmap) throws IOException{
        return super.save(url, bitmap);
    }

    @Override
    public boolean save(String imageUri, InputStream inputStream, com.nostra13.universalimageloader.utils.IoUtils.CopyListener listener) throws IOException{
        // Downloaders here can hand back null, for example when no account is configured; logging
        // the URI and returning false leaves no cache entry for it.
        if(inputStream == null)
        { 
        	Log.d("avatar", "null:"+imageUri);
        	return false;
        }
        return super.save(imageUri, inputStream, listener);
    }
}
