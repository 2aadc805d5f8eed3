/*
 * Receives the result of an avatar image load for MailContactEditActivity and, when a bitmap
 * arrives, posts an AvatarSetRunnable to the activity's UI thread to show it. Failure and start
 * events are ignored.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.image.ImageLoadCallback;

/**
 * 
 * @Title: AvatarLoadCallback
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:下载图片回调
 */

class AvatarLoadCallback implements ImageLoadCallback {
	final MailContactEditActivity activity;
	

	AvatarLoadCallback(MailContactEditActivity activity
			) {
		this.activity = activity;
		
	}

	@Override
	public void onLoadComplete(String url, final Bitmap bitmap) {
		// A null bitmap is dropped, so the avatar view keeps whatever it showed before.
		if (bitmap != null) {
			activity.runOnUiThread(new AvatarSetRunnable(this,bitmap));
		}
	}



	@Override
	public void onLoadFailed(String url, Throwable exception) {

	}

	@Override
	public void onLoadStarted() {

	}

}
