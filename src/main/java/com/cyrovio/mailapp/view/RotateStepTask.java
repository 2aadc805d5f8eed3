/*
 * Unless a cancel was requested, counts one finished child per run. Once the count reaches the
 * child count minus one, it marks the animation finished and flips expanded.
 */
package com.cyrovio.mailapp.view;

import com.cyrovio.mailapp.DrawableRes;

class RotateStepTask implements Runnable {
	final RotatePopView popView;

	RotateStepTask(RotatePopView popView) {
		this.popView = popView;
	}

	@Override
	public void run() {

		if (popView.cancelRequested == true) {

			popView.onCancelled();

		} else {

			popView.finishedCount++;

			// For example, with 4 children the third run reaches the threshold; the count is not
			// reset here.
			if (popView.finishedCount >= popView.getChildCount() - 1) {
				
				if (popView.expanded == false) {
					popView.onRotateFinished();
					popView.composerButton.setImageResource(DrawableRes.composer_button);

				}
				popView.animationFinished = true;
				popView.expanded = popView.expanded ? false : true;

			}
		}
	}


}
