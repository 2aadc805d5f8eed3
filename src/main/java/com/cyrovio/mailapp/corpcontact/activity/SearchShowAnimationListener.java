/*
 * When the search field's show animation ends, focuses the search field and opens the keyboard for
 * it.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.animation.Animation;

class SearchShowAnimationListener implements Animation.AnimationListener {
	final CorpContactFragment fragment;

	SearchShowAnimationListener(CorpContactFragment f) {
		fragment = f;
	}

	public void onAnimationStart(Animation animation) {

	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationEnd(Animation animation) {
		// Focus is requested before showing the keyboard so that the keyboard attaches to this
		// field.
		fragment.searchEditText.requestFocus();
		fragment.showKeyboard(fragment.searchEditText);
	}
}
