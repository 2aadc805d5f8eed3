/*
 * Runs on the UI thread to put a loaded bitmap into the detail activity's head picture view, doing
 * nothing if that view is null.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.graphics.Bitmap;

class SetAvatarRunnable implements Runnable
{
	final AvatarLoadCallback2 callback;
	final Bitmap bitmap;

	SetAvatarRunnable(AvatarLoadCallback2 avatarloadcallback2, Bitmap bitmap1)
	{
		callback = avatarloadcallback2;
		bitmap = bitmap1;
	}

	public void run()
	{
		if(callback.activity.headPicView != null)
			callback.activity.headPicView.setImageBitmap(bitmap);
	}
}
