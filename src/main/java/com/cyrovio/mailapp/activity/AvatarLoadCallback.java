/*
 * Receives the result of an avatar image load and passes a non-null bitmap to the UI thread, where
 * it is set on the activity's avatar view; start and failure are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.image.ImageLoadCallback;

class AvatarLoadCallback implements ImageLoadCallback {

    final MenuMoreActivity activity;

    AvatarLoadCallback(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onLoadFailed(String imageUrl, Throwable e) {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadComplete(String imageUrl, Bitmap bitmap) {
        if (bitmap != null) {
            // The view update is posted with runOnUiThread because the load may complete on
            // another thread.
            this.activity.runOnUiThread(new AvatarUpdateRunnable(this, bitmap));
        }
    }
}
