/*
 * When the search field's hide animation ends, clears the search text and hides the keyboard, so
 * this cleanup happens only after the field is out of view.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.animation.Animation;

class SearchHideAnimationListener implements Animation.AnimationListener {
	final CorpContactFragment fragment;

	SearchHideAnimationListener(CorpContactFragment f) {
		fragment = f;
	}

	public void onAnimationStart(Animation animation) {

	}

	public void onAnimationRepeat(Animation animation) {

	}

	public void onAnimationEnd(Animation animation) {
		// Setting the text to empty resets whatever keyword the field held before the next search.
		fragment.searchEditText.setText("");
		fragment.hideKeyboard();
	}

}
