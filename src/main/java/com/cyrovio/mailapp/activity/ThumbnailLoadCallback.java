/*
 * Receives thumbnail results from the activity's download queue and posts a ThumbnailUpdateTask to
 * the UI thread for each loaded bitmap. Failed loads are ignored, leaving the row's file-type icon
 * in place.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cn21.android.utils.ImageLoadListener;

class ThumbnailLoadCallback implements ImageLoadListener
{
    final AttachmentListAdapter adapter;
    
    ThumbnailLoadCallback(AttachmentListAdapter attachmentlistadapter)
    {
        super();
        adapter = attachmentlistadapter;
    }
    
    @Override
    public void onImageLoaded(long l, Bitmap bitmap)
    {
        adapter.activity.activity.runOnUiThread(new ThumbnailUpdateTask(this, l, bitmap));
    }
    
    @Override
    public void onImageLoadFailed(long l, Throwable throwable)
    {
    }
}
