/*
 * On the UI thread, finds the image view tagged with the account UUID joined to the request id and
 * sets the loaded bitmap on it. For example, UUID abc and request 42 give the tag abc42. A view no
 * longer in the container is skipped.
 */
package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetThumbnailRunnable implements Runnable {
	ImageLoadCallback callback;
	long requestId;
	Bitmap bitmap;
	SetThumbnailRunnable(ImageLoadCallback callback, long requestId, Bitmap bitmap) {
		this.callback = callback;
		this.requestId = requestId;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		ImageView img = (ImageView) callback.container.findViewWithTag(callback.holder.activity.account.getUuid() + requestId);
		if (img != null) {
			img.setImageBitmap(bitmap);
		}
	}
}
