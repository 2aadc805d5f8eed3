package com.cyrovio.mailapp.corpmailapi.logo.source.impl;

import com.cyrovio.mailapp.corpmailapi.logo.LogoUriParser;

public class AddressKeyGenerator implements com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {

    final AddressImageSource source;

    public AddressKeyGenerator(AddressImageSource source) {
        this.source = source;
    }

    /**
     * Same parsing as AddressImageSource, so "domain" URIs of one domain share a cache key.
     */
    @Override
    public String generate(String imageUri) {
        LogoUriParser parser = new LogoUriParser(imageUri);
        return AddressImageSource.accountKey(parser);
    }
}
