/*
 * Runs when the navigation bar's reappear animation ends after hideSearchView. It empties the
 * search box, which makes SearchTextWatcher filter again with an empty query, and then hides the
 * keyboard.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.animation.Animation;

class HideSearchListener implements Animation.AnimationListener {
	final SMSHistory_BaseActivity activity;

	HideSearchListener(SMSHistory_BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchEdit.setText("");
		activity.hideKeyboard();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
