package com.cyrovio.mailapp.activity;

import android.view.GestureDetector;

/** The swipe detector of K9Activity; the screens react to no swipe. */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	SwipeGestureListener(K9Activity activity) {
	}
}
