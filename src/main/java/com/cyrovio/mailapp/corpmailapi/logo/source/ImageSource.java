package com.cyrovio.mailapp.corpmailapi.logo.source;

import com.nostra13.universalimageloader.a.a.b.a;

import java.io.InputStream;

public interface ImageSource {

    /**
     * May return null; LogoDiskCache then stores nothing.
     */
    public abstract InputStream openStream(String imageUri, Object extra);
    /**
     * Both implementations include the trailing colon.
     */
    public abstract String getScheme();
    public abstract a getKeyGenerator();
}
