/*
 * Animator listener whose only action is to post the pop view's finishTask to its handler when the
 * animation ends; the handler and finishTask must both be non-null at that point.
 */
package com.cyrovio.mailapp.view;

import android.animation.Animator;

class RotateAnimatorListener implements Animator.AnimatorListener {
	final RotatePopView popView;

	RotateAnimatorListener(RotatePopView popView) {
		this.popView = popView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		popView.handler.post(popView.finishTask);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}
}
