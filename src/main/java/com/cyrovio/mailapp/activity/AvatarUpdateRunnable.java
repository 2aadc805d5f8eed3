/*
 * Runs on the UI thread to put a loaded bitmap into the avatar image view, reaching the activity
 * through the callback that created it.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

class AvatarUpdateRunnable implements Runnable {
    final AvatarLoadCallback owner;
    final Bitmap bitmap;

    AvatarUpdateRunnable(AvatarLoadCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // If the view is not set, the bitmap is dropped.
        if (this.owner.activity.avatarImageView != null) {
            this.owner.activity.avatarImageView.setImageBitmap(this.bitmap);
        }
    }
}
