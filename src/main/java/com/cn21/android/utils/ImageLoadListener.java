/*
 * Callbacks for one attachment image load: success with the bitmap, or failure with its cause.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    public abstract void onImageLoaded(long attachmentId, Bitmap bitmap);
    public abstract void onImageLoadFailed(long attachmentId, Throwable throwable);
}
