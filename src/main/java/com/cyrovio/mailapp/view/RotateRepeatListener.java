/*
 * When a view animation ends, cancels any pending step task and posts it again after 30 ms,
 * provided the pop view's handler and stepTask exist; repeat and start are ignored.
 */
package com.cyrovio.mailapp.view;

import android.view.animation.Animation;

class RotateRepeatListener implements Animation.AnimationListener {
	final RotatePopView popView;

	RotateRepeatListener(RotatePopView popView) {
		this.popView = popView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		if(popView.handler != null && popView.stepTask != null){
		popView.handler.removeCallbacks(popView.stepTask);
		popView.handler.postDelayed(popView.stepTask, 30);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
