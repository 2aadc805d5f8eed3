/*
 * Lets ImageLoader keep one fixed listener object while the real target is swapped or cleared;
 * callbacks are dropped while no target is set. All three methods share one lock, so a callback
 * never runs while the target is being replaced.
 */
package com.cn21.android.utils;

import android.graphics.Bitmap;

class ImageLoadListenerWrapper implements ImageLoadListener {
    final ImageLoader imageLoader;
    ImageLoadListener listener;

    ImageLoadListenerWrapper(ImageLoader imageLoader1) {
        super();
        imageLoader = imageLoader1;
        listener = null;
    }

    @Override
	public synchronized void onImageLoaded(long attachmentId, Bitmap bitmap) {
        if(listener != null) {
            listener.onImageLoaded(attachmentId, bitmap);
        }
    }

    @Override
	public synchronized void onImageLoadFailed(long attachmentId, Throwable throwable) {
        if(listener != null){
                listener.onImageLoadFailed(attachmentId, throwable);
}
    }

    public synchronized void setListener(ImageLoadListener listener1) {
        listener = listener1;
    }
}
