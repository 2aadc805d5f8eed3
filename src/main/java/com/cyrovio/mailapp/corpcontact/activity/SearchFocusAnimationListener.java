/*
 * Animation listener that moves focus to the activity's search field and shows the soft keyboard
 * for it once the animation ends; start and repeat events are ignored.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.animation.Animation;

class SearchFocusAnimationListener implements Animation.AnimationListener {

	final PersonalContactActivity activity;

	SearchFocusAnimationListener(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.searchEdit.requestFocus();
		activity.showSoftInput2(activity.searchEdit);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
