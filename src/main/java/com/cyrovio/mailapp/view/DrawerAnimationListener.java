/*
 * Links a drawer animation to its drawer. At the start the overlay is made fully opaque. At the
 * end the drawer finishes its animation state before the optional callback runs.
 */
package com.cyrovio.mailapp.view;

import android.view.animation.Animation;

class DrawerAnimationListener implements Animation.AnimationListener {
	final DrawerViewGroup drawer;
	ActionCallback listener;

	public DrawerAnimationListener(DrawerViewGroup drawer, ActionCallback callback_listener) {
		this.drawer = drawer;
		listener = callback_listener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs first, so the callback always comes after the drawer's own end handling.
		drawer.finishAnimation();
		if (listener != null)
			listener.onAnimationFinished();// 菜单动画结束后执行回调
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		drawer.overlayView.setAlpha(1f);
	}

}
