/*
 * Opens the byte stream for an image URI on behalf of the image loader. The first ImageSource
 * whose map key is a prefix of the lower-cased URI supplies the stream. Any other URI goes to
 * BaseImageDownloader's own handling.
 */
package com.cyrovio.mailapp.corpmailapi.logo;

import android.content.Context;
import android.util.Log;

import com.cyrovio.mailapp.corpmailapi.AvatarLoader;
import com.cyrovio.mailapp.corpmailapi.logo.source.ImageSource;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 *
 * 按前缀把图片请求分发给对应的图片源
 *
 */
public class LogoDownloader  extends BaseImageDownloader {

    private AvatarLoader avatarLoader;
    private HashMap<String, ImageSource> sources;

    public LogoDownloader(Context context, AvatarLoader loader) {
        super(context);
        this.avatarLoader = loader;
        this.sources = avatarLoader.getCacheMap();
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
    	Log.d("avatar", "imageUri："+imageUri);
        // With no sources registered, every URI falls through to the base downloader.
        if(sources == null || sources.isEmpty()){
        	
            return super.getStream(imageUri, extra);
        }

        for (String prefix : sources.keySet()) {
            // Keys are compared against the lower-cased URI, so only lower-case keys can match; if
            // several match, HashMap iteration order picks one.
            if (imageUri.toLowerCase().startsWith(prefix)) {
            	
                return sources.get(prefix).openStream(imageUri,extra);
            }
        }
        return super.getStream(imageUri, extra);
    }
}
