/*
 * Runs after the navigation bar's disappear animation in showSearchView ends. It then focuses the
 * search box and asks the soft keyboard to open for it.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.animation.Animation;

class ShowKeyboardListener implements Animation.AnimationListener {
	final SMSHistory_BaseActivity activity;

	ShowKeyboardListener(SMSHistory_BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.searchEdit.requestFocus();
		activity.showKeyboard(activity.searchEdit);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
