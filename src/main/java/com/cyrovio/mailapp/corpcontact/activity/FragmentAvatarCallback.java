/*
 * Image load callback for contact fragments. A loaded bitmap, its key and this callback with its
 * container view are passed to an ImageBitmapSetter run on the fragment's activity UI thread. Null
 * bitmaps, failures and start events are ignored.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.cyrovio.mailapp.image.ImageLoadCallback;

class FragmentAvatarCallback implements ImageLoadCallback {
	final AbsContactFragment fragment;
	final ViewGroup container;

	FragmentAvatarCallback(AbsContactFragment fragment,
			ViewGroup container) {
		this.fragment = fragment;
		this.container = container;
	}

	@Override
	public void onLoadComplete(String key, Bitmap bitmap) {
		if (bitmap != null) {
			fragment.activity.runOnUiThread(new ImageBitmapSetter(this,key,bitmap));
		}
	}


	@Override
	public void onLoadFailed(String key, Throwable exception) {

	}

	@Override
	public void onLoadStarted() {

	}
}
