/*
 * Contract for one kind of avatar URI: opening its image stream, reporting its scheme, and naming
 * its disk-cache files.
 */
package com.cyrovio.mailapp.corpmailapi.logo.source;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.InputStream;

public interface ImageSource {

    public abstract InputStream openStream(String imageUri, Object extra);
    public abstract String getScheme();
    public abstract FileNameGenerator getKeyGenerator();
}
