package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout whose open state LayoutAnimationListener flips at the end of each show/hide animation. */
public class AnimationLayout extends FrameLayout {
	boolean isOpened;
	ActionCallback animationCallback;

	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
