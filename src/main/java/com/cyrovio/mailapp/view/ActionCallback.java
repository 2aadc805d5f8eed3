package com.cyrovio.mailapp.view;

/** Runs once an animation (such as the drawer closing) has finished. */
public interface ActionCallback {
	void onAnimationFinished();
}
