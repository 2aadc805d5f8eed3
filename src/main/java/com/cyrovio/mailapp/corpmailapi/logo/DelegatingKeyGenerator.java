/*
 * Picks the disk-cache file name for an image URI by finding the ImageSource whose map key is a
 * prefix of the lower-cased URI and delegating to that source's key generator; when the map is
 * null or empty, or no key matches, the URI itself is the name.
 */
package com.cyrovio.mailapp.corpmailapi.logo;

import com.cyrovio.mailapp.corpmailapi.AvatarLoader;
import com.cyrovio.mailapp.corpmailapi.logo.source.ImageSource;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.util.HashMap;

public class DelegatingKeyGenerator implements FileNameGenerator{
	
    private AvatarLoader app;
    private HashMap<String, ImageSource> sources;

    public DelegatingKeyGenerator(AvatarLoader app) {
        this.app = app;
        this.sources = app.getCacheMap();
    }
	
    @Override
    public String generate(String imageUri) {
        if(sources == null || sources.isEmpty())
        {
            return imageUri;
        }

        for (String prefix : sources.keySet()) {
            if (imageUri.toLowerCase().startsWith(prefix)) {
                return sources.get(prefix).getKeyGenerator().generate(imageUri);
            }
        }

        return imageUri;
    }

}
