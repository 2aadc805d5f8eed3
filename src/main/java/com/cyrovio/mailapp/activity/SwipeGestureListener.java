package com.cyrovio.mailapp.activity;

import android.view.GestureDetector;

/** The screens' swipe detector; no screen acts on swipes, so every gesture falls through. */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final K9Activity activity;

	SwipeGestureListener(K9Activity activity) {
		this.activity = activity;
	}
}
