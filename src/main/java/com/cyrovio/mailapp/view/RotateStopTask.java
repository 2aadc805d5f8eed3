/*
 * Ends a rotation in one step with no counting. On cancel it calls onCancelled; otherwise it runs
 * the finish callback and icon reset while expanded is false, then marks the animation finished
 * and flips expanded.
 */
package com.cyrovio.mailapp.view;

import com.cyrovio.mailapp.DrawableRes;

class RotateStopTask implements Runnable {
	final RotatePopView popView;

	RotateStopTask(RotatePopView popView) {
		this.popView = popView;
	}

	@Override
	public void run() {
		if (popView.cancelRequested == true) {
			popView.onCancelled();
		} else {
			if (popView.expanded == false) {
				popView.onRotateFinished();
				popView.composerButton.setImageResource(DrawableRes.composer_button);
			}
			popView.animationFinished = true;
			popView.expanded = popView.expanded ? false : true;

		}
	}

}
