package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class AvatarShowRunnable implements Runnable {
	final PersonalSettingsActivity activity;
	final Bitmap bitmap;

	AvatarShowRunnable(PersonalSettingsActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		activity.avatarView.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}
}
