/*
 * Runs on the UI thread and puts a loaded bitmap into the edit activity's avatar view, reaching
 * the activity through the callback that created it.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.graphics.Bitmap;

class AvatarSetRunnable implements Runnable{
	final AvatarLoadCallback callback;
	final Bitmap bitmap;
	
	
	AvatarSetRunnable(AvatarLoadCallback callback,Bitmap bitmap){
		this.callback = callback;
		this.bitmap = bitmap;
	}
	
	

	@Override
	public void run() {
		// A null avatar view skips the update.
		if (callback.activity.avatarView != null) {
			callback.activity.avatarView.setImageBitmap(bitmap);
		}
	}

}
