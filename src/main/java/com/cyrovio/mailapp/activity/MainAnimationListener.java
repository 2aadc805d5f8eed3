/*
 * Tracks an animation on MainActivity. Start clears animationEnded; end sets it, clears animating
 * and calls continueStartup.
 */
package com.cyrovio.mailapp.activity;

import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	MainAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		// Once the activity is destroyed, the end callback does nothing, so startup does not
		// resume.
		if (activity.destroyed) {
			return;
		}
		activity.animationEnded = true;
		activity.animating = false;
		activity.continueStartup();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		activity.animationEnded = false;
	}
}
