package com.cyrovio.mailapp.corpmailapi.logo.source.impl;

import com.cyrovio.mailapp.corpmailapi.logo.LogoUriParser;

public class AddressKeyGenerator implements com.nostra13.universalimageloader.a.a.b.a {

    final AddressImageSource source;

    public AddressKeyGenerator(AddressImageSource source) {
        this.source = source;
    }

    /**
     * Same parsing as AddressImageSource, so "domain" URIs of one domain share a cache key.
     */
    @Override
    public String a(String imageUri) {
        LogoUriParser parser = new LogoUriParser(imageUri);
        return AddressImageSource.accountKey(parser);
    }
}
