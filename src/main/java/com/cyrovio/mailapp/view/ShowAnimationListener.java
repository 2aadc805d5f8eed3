/*
 * Makes the additional headers view visible only once its animation ends, so its visibility
 * changes after the animation rather than before it.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final MessageHeader header;

	ShowAnimationListener(MessageHeader header) {
		this.header = header;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		header.additionalHeadersView.setVisibility(View.VISIBLE);
	}
}
