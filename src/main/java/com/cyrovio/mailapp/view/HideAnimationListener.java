/*
 * Hides the additional headers view only once its animation ends, so the view stays on screen
 * while it animates out.
 */
package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final MessageHeader header;

	HideAnimationListener(MessageHeader header) {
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
		// GONE rather than INVISIBLE, so the view also gives up its layout space.
		header.additionalHeadersView.setVisibility(View.GONE);
	}
}
