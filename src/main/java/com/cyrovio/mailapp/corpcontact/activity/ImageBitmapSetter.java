/*
 * Runnable that puts a bitmap into the ImageView carrying the given tag inside the owner's
 * container.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageBitmapSetter implements Runnable {

	final FragmentAvatarCallback owner;
	final String tag;
	final Bitmap bitmap;

	ImageBitmapSetter(FragmentAvatarCallback owner, String tag, Bitmap bitmap) {
		this.owner = owner;
		this.tag = tag;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// If the container is gone, or no view carries the tag any more, the bitmap is dropped
		// without error.
		if (owner.container == null)
			return;
		ImageView iv = (ImageView) owner.container.findViewWithTag(tag);
		if (iv != null) {
			iv.setImageBitmap(bitmap);
		}
	}
}
