/*
 * When one child's pop animation ends, pins that child in place with negative margins and
 * schedules the pop view's step task, which counts finished children toward the end of the
 * sequence.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

class PopLayoutAnimationListener implements Animation.AnimationListener {
	final RotatePopView popView;

	private View animatedView;
	private RelativeLayout.LayoutParams layoutParams;
	private int rightMargin;
	private int bottomMargin;

	public PopLayoutAnimationListener(RotatePopView popView, View view, int rightMargin, int bottomMargin) {
		this.popView = popView;
		this.animatedView = view;
		this.layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		this.rightMargin = rightMargin;
		this.bottomMargin = bottomMargin;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		animatedView.clearAnimation();

		popView.animationFinished = false;

		layoutParams.bottomMargin = -bottomMargin;
		layoutParams.rightMargin = -rightMargin;

		animatedView.setLayoutParams(layoutParams);


		// Any step task still pending is cancelled before posting, so at most one is queued on the
		// handler.
		popView.handler.removeCallbacks(popView.stepTask);

		// The delay is the animation duration split over the children beyond two, plus 10 ms. For
		// example, 300 ms with 5 children gives 100 + 10 = 110 ms; with two or fewer children the
		// full duration is used.
		long delay = popView.animDuration;
		if (popView.getChildCount() > 2) {
			delay = popView.animDuration / (popView.getChildCount() - 2);
		}
		popView.handler.postDelayed(popView.stepTask, delay + 10);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
