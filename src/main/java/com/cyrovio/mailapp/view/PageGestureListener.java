package com.cyrovio.mailapp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Drags a PageItemView sideways; a mostly horizontal scroll is taken over from the children. */
class PageGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PageItemView view;

	PageGestureListener(PageItemView view) {
		this.view = view;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (Math.abs(distanceX) <= Math.abs(distanceY)) {
			return false;
		}
		view.touchPending = true;
		view.dragOffset -= distanceX;
		view.scrollBy((int) distanceX, 0);
		return true;
	}
}
