/*
 * Receives image-load results for one list container and moves each loaded bitmap onto the UI
 * thread through SetThumbnailRunnable, which finds the view by tag; failures are ignored.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.cn21.android.utils.ImageLoadListener;

class ImageLoadCallback implements ImageLoadListener {
	MessageListHolder holder;
	ViewGroup container;
	ImageLoadCallback(MessageListHolder holder, ViewGroup container) {
		this.holder = holder;
		this.container = container;
	}
	
	@Override
	public void onImageLoadFailed(long requestId, Throwable t) {

	}

	@Override
	public void onImageLoaded(long requestId, Bitmap bitmap) {
		holder.activity.runOnUiThread(new SetThumbnailRunnable(this, requestId, bitmap));
	}
}
