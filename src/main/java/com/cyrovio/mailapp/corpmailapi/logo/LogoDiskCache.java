package com.cyrovio.mailapp.corpmailapi.logo;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.a.a.a.a.h;
import com.nostra13.universalimageloader.a.a.b.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class LogoDiskCache extends h {

    public LogoDiskCache(File cacheDir, a fileNameGenerator,long cacheMaxSize) throws IOException {
        super(cacheDir,fileNameGenerator,cacheMaxSize);
        // Called from the constructor so JPEG is passed to a() before the cache is first used.
        useJpegFormat();
    }

    @Override
    public File a(String url) {
        return super.a(url);
    }

    public void useJpegFormat() {
        a(Bitmap.CompressFormat.JPEG);
    }

    @Override
    public boolean a(String url, Bitmap bitmap) throws IOException{
        return super.a(url, bitmap);
    }

    @Override
    public boolean a(String imageUri, InputStream inputStream, com.nostra13.universalimageloader.b.d listener) throws IOException{
        // Sources may return null, for example with no account configured or an unknown URI shape.
        // That is logged and reported as false without reaching the superclass.
        if(inputStream == null)
        { 
        	Log.d("avatar", "null:"+imageUri);
        	return false;
        }
        return super.a(imageUri, inputStream, listener);
    }
}
