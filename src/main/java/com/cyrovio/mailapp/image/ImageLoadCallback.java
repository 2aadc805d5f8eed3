package com.cyrovio.mailapp.image;

import android.graphics.Bitmap;

/** Hears how one image load goes; called on the loading thread. */
public interface ImageLoadCallback {
    void onLoadStarted();

    void onLoadComplete(String key, Bitmap bitmap);

    void onLoadFailed(String key, Throwable error);
}
