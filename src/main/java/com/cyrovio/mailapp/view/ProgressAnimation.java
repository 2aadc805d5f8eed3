/*
 * Animates the bar's progressRatio from 0 up to targetProgress / max and redraws on each frame.
 */
package com.cyrovio.mailapp.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ProgressAnimation extends Animation {
	final TextProgressBar bar;
	private int targetProgress;

	public ProgressAnimation(TextProgressBar bar, int value) {
		this.bar = bar;
		targetProgress = value;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// For example, target 50 with max 100 gives 50 * 0.5 / 100 = 0.25 halfway through; the
		// float product keeps the division from truncating.
		bar.progressRatio = targetProgress * interpolatedTime
				/ bar.getMax();
		bar.invalidate();
		super.applyTransformation(interpolatedTime, t);
	}

}
