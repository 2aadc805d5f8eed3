/*
 * Animates the list view's header height down to zero.
 */
package com.cyrovio.mailapp.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Simple animation to close the header.
 */
class HeaderCollapseAnimation extends Animation {
	final PullToRefreshListView listView;
	int startHeight = 0;

	public HeaderCollapseAnimation(PullToRefreshListView listView) {
		this.listView = listView;
		// The start height is read once here, so the collapse starts from the header height at
		// construction.
		startHeight = listView.headerLayoutParams.height;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		// Height falls linearly with interpolated time: from 120, time 0.25 gives 90 and time 1
		// gives 0.
		listView.setHeaderHeight((int) (startHeight * (1 - interpolatedTime)), false);
		super.applyTransformation(interpolatedTime, t);
	}
	
}
