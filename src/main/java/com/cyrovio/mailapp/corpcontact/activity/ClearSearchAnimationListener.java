/*
 * Animation listener that empties the search field of PersonalContactActivity and hides the soft
 * keyboard once the animation ends; start and repeat events are ignored.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.animation.Animation;

class ClearSearchAnimationListener implements Animation.AnimationListener {

	final PersonalContactActivity activity;

	ClearSearchAnimationListener(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchEdit.setText("");
		activity.hideSoftInput();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
