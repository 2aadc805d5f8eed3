/*
 * Finishes an AnimationLayout transition. The view to show becomes visible when the animation
 * starts. At the end the hidden view's animation is cleared, the open flag is flipped, the mask
 * inside that view is shown, and a relayout and the optional callback follow.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

import com.cyrovio.mailapp.ViewIds;

class LayoutAnimationListener implements Animation.AnimationListener {
	View showView;
	View hideView;
	final AnimationLayout layout;

	LayoutAnimationListener(AnimationLayout layout, View showview, View hideview) {
		this.layout = layout;
		showView = showview;
		hideView = hideview;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		showView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		hideView.clearAnimation();
		// Flipped rather than set, so each finished animation toggles the state exactly once.
		layout.isOpened = !layout.isOpened;
		// hideView must contain a view with this id; otherwise findViewById returns null.
		View mask = hideView.findViewById(ViewIds.mask_message_list);
		mask.setVisibility(View.VISIBLE);
		layout.requestLayout();
		if (layout.animationCallback != null)
			layout.animationCallback.onAnimationFinished();
	}
}
