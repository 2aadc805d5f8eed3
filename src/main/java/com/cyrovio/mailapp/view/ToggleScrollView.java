package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that takes over a touch only when it moves more vertically than sideways. */
public class ToggleScrollView extends ScrollView {
	private final GestureDetector detector;

	public ToggleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new VerticalScrollDetector(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev) && detector.onTouchEvent(ev);
	}
}
