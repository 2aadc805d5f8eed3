/*
 * Scrolls the message view's scroll view by a fixed step on each index change: down for positive
 * indexes, up for zero or below.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.IndexChangeListener;

class ScrollStepListener implements IndexChangeListener {
	MessageView view;
	float density;
	int scrollStep;
	ScrollStepListener(MessageView owner) {
		this.view = owner;
		density = view.getResources().getDisplayMetrics().density;
		// Converts 18 dp to pixels with rounding; for example, density 1.5 gives 27 plus 0.5,
		// truncated to 27 px.
		scrollStep = (int) (18 * density + 0.5f);
	}
	
	@Override
	public void onIndexChanged(int currentIndex) {
		if (currentIndex > 0) {
			view.scrollView.scrollBy(0, scrollStep);
		} else {
			view.scrollView.scrollBy(0, -scrollStep);
		}
	}
}
