/*
 * Loads one attachment icon on an ImageLoader executor thread. It first checks the loader's memory
 * cache under the key keyPrefix plus attachment id. On a miss it asks PhoneUtils for a bitmap at
 * the given width and height, caches it and reports it to the loader's listener. Any failure,
 * including a null bitmap, goes to the failure callback.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

class AttachmentIconTask implements Runnable {
    final ImageLoader imageLoader;
    final long attachmentId;
    final Context context;
    final int width;
    final int height;

    AttachmentIconTask(ImageLoader imageLoader1, long attachmentId, Context context1, int w, int h) {
        super();
        imageLoader = imageLoader1;
        this.attachmentId = attachmentId;
        context = context1;
        width = w;
        height = h;
    }

    @Override
	public void run() {
        BitmapResult r = imageLoader.getCached(imageLoader.keyPrefix +attachmentId);
        Bitmap bitmap = null;
        if (r != null)
            bitmap = r.bitmap;

        // A cache hit skips this whole block, so the listener hears only about fresh loads.
        if (bitmap == null) {
            try {
                bitmap = PhoneUtils.loadAttachmentIcon(context, imageLoader.keyPrefix, attachmentId, width, height);
                if(bitmap == null) {
                    // A null bitmap is turned into an exception so it takes the same failure path
                    // as a thrown error.
                    throw new IOException("Load Attachment icon fail!");
                }
                imageLoader.putToCache(imageLoader.keyPrefix + attachmentId, bitmap);
                imageLoader.listener.onImageLoaded(attachmentId, bitmap);
            } catch (Exception e) {
            	e.printStackTrace();
                imageLoader.listener.onImageLoadFailed(attachmentId, e);
            }
        }
    }
}
