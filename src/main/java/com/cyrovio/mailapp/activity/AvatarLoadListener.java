package com.cyrovio.mailapp.activity;

import android.graphics.Bitmap;

import com.cyrovio.mailapp.image.ImageLoadCallback;

/** Shows a loaded avatar on the personal settings screen; failures keep the default one. */
class AvatarLoadListener implements ImageLoadCallback {
	final PersonalSettingsActivity activity;

	AvatarLoadListener(PersonalSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStarted() {
	}

	@Override
	public void onLoadComplete(String imageUrl, Bitmap bitmap) {
		if (bitmap != null) {
			activity.runOnUiThread(new AvatarShowRunnable(activity, bitmap));
		}
	}

	@Override
	public void onLoadFailed(String imageUrl, Throwable e) {
	}
}
