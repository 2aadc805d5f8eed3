package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.cyrovio.mailapp.ViewIds;

/**
 * The main screen's drawer: the content (center_view) slides right to show the navigation
 * (left_view). While it is open a transparent overlay on the content closes it on a tap; a
 * sideways swipe opens or closes it unless sliding is turned off.
 */
public class DrawerViewGroup extends FrameLayout {
	View overlayView;
	private View leftView;
	private View centerView;
	private boolean open;
	private boolean slideEnabled = true;
	private boolean leftShouldMeasured = true;
	private float downX;

	public DrawerViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftView = findViewById(ViewIds.left_view);
		centerView = findViewById(ViewIds.center_view);
		overlayView = new View(getContext());
		overlayView.setVisibility(View.GONE);
		overlayView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				closeDrawer(null);
			}
		});
		addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private int offset() {
		return getWidth() * 4 / 5;
	}

	public boolean isOpen() {
		return open;
	}

	public void openDrawer() {
		if (!open) {
			slide(true, null);
		}
	}

	public void closeDrawer(ActionCallback callback) {
		if (open) {
			slide(false, callback);
		} else if (callback != null) {
			callback.onAnimationFinished();
		}
	}

	private void slide(boolean toOpen, ActionCallback callback) {
		open = toOpen;
		leftView.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(0, toOpen ? offset() : -offset(), 0, 0);
		animation.setDuration(250);
		animation.setAnimationListener(new DrawerAnimationListener(this, callback));
		centerView.startAnimation(animation);
	}

	/** Puts the content where the finished animation left it. */
	void finishAnimation() {
		centerView.clearAnimation();
		centerView.setTranslationX(open ? offset() : 0);
		overlayView.setTranslationX(open ? offset() : 0);
		overlayView.setVisibility(open ? View.VISIBLE : View.GONE);
		leftView.setVisibility(open || leftShouldMeasured ? View.VISIBLE : View.GONE);
	}

	public void setDrawerSlideEnable(boolean enable) {
		slideEnabled = enable;
	}

	/** While the drawer is closed, the navigation need not be laid out (false hides it). */
	public void setLeftShouldMeasured(boolean measured) {
		leftShouldMeasured = measured;
		if (!open && centerView.getAnimation() == null) {
			leftView.setVisibility(measured ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slideEnabled) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - downX;
			int slop = getWidth() / 6;
			if (!open && dx > slop) {
				openDrawer();
				return true;
			}
			if (open && dx < -slop) {
				closeDrawer(null);
				return true;
			}
		}
		return false;
	}
}
