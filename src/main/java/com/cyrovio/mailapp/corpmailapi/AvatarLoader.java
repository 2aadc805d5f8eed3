package com.cyrovio.mailapp.corpmailapi;

import android.content.Context;
import android.widget.ImageView;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.corpmailapi.logo.DelegatingKeyGenerator;
import com.cyrovio.mailapp.corpmailapi.logo.LogoDiskCache;
import com.cyrovio.mailapp.corpmailapi.logo.LogoDownloader;
import com.cyrovio.mailapp.corpmailapi.logo.source.ImageSource;
import com.cyrovio.mailapp.corpmailapi.logo.source.impl.AddressImageSource;
import com.cyrovio.mailapp.corpmailapi.logo.source.impl.LetterAvatarSource;
import com.fsck.k9.Account;
import com.fsck.k9.mail.Address;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Shows avatars through Universal Image Loader: "address:<email>:<type>" URIs come from the mail
 * API (AddressImageSource, letter avatar when it has none), "local:<email>" ones are drawn here
 * (LetterAvatarSource). Images are kept in LogoDiskCache under AddressImageSource's keys.
 */
public class AvatarLoader {
    private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;
    private static AvatarLoader instance;
    private static Account account;

    private final HashMap<String, ImageSource> cacheMap = new HashMap<String, ImageSource>();
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(DrawableRes.drawer_title_head).showImageOnFail(DrawableRes.drawer_title_head)
            .cacheInMemory(true).cacheOnDisk(true).build();

    private AvatarLoader(Context context) {
        cacheMap.put("address:", new AddressImageSource(context));
        cacheMap.put("local:", new LetterAvatarSource(context));
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new LogoDownloader(context, this));
        try {
            config.diskCache(new LogoDiskCache(new File(context.getCacheDir(), "avatars"),
                    new DelegatingKeyGenerator(this), DISK_CACHE_SIZE));
        } catch (IOException e) {
            // without a disk cache the loader keeps avatars in memory only
        }
        ImageLoader.getInstance().init(config.build());
    }

    /** The loader, now working for the given account's mail API. */
    public static synchronized AvatarLoader getInstance(Context context, Account current) {
        if (instance == null) {
            instance = new AvatarLoader(context.getApplicationContext());
        }
        account = current;
        return instance;
    }

    public static synchronized Account getAccount() {
        return account;
    }

    /** The image sources by URI prefix. */
    public HashMap<String, ImageSource> getCacheMap() {
        return cacheMap;
    }

    public DiskCache getDiskCache() {
        return ImageLoader.getInstance().getDiskCache();
    }

    public MemoryCache getMemoryCache() {
        return ImageLoader.getInstance().getMemoryCache();
    }

    /** The server avatar of the address ("personal" or "domain"). */
    public void displayStringAvatar(ImageView view, String email, String type) {
        ImageLoader.getInstance().displayImage("address:" + email + ":" + type, view, options);
    }

    public void displayAddressAvatarWithKey(ImageView view, Address address, String type) {
        displayStringAvatar(view, address.getAddress(), type);
    }

    /** The bundled icon or the letter avatar of the address. */
    public void displayAddressAvatar(ImageView view, Address address) {
        ImageLoader.getInstance().displayImage("local:" + address.getAddress(), view, options);
    }
}
