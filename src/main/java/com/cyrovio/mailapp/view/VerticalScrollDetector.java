/*
 * A gesture listener for a ToggleScrollView that classifies each scroll step by comparing absolute
 * distances, so signs are ignored. For example, distanceX 3 and distanceY -5 gives true. Equal
 * distances count as not vertical, and any exception also yields false.
 */
package com.cyrovio.mailapp.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener {
	final ToggleScrollView view;

	VerticalScrollDetector(ToggleScrollView view) {
		this.view = view;
	}

	// 纵向滑动距离大于横向时返回true
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		try {
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

}
