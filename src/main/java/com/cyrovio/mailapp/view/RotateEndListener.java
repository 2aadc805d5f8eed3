/*
 * Posts the pop view's finishTask to its handler when the animator ends, and does nothing if
 * either is null. NewApi lint is suppressed because Animator needs API level 11.
 */
package com.cyrovio.mailapp.view;

import android.animation.Animator;
import android.annotation.SuppressLint;

@SuppressLint("NewApi")
class RotateEndListener implements Animator.AnimatorListener {
	final RotatePopView popView;

	RotateEndListener(RotatePopView popView) {
		this.popView = popView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {

		if(popView.handler != null && popView.finishTask != null){
		popView.handler.post(popView.finishTask);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

}
