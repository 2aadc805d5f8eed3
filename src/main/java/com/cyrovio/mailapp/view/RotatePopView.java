package com.cyrovio.mailapp.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A pop-out menu: the last child is the composer button; a tap on it turns it and fans the other
 * children (aligned bottom-right under it) out on a quarter circle, a second tap folds them back.
 * The listener hears when a fan-out has finished.
 */
public class RotatePopView extends RelativeLayout implements View.OnClickListener {
	final Handler handler = new Handler();
	final RotateStepTask stepTask = new RotateStepTask(this);
	final RotateStopTask finishTask = new RotateStopTask(this);
	long animDuration = 300;
	boolean animationFinished = true;
	boolean cancelRequested;
	int finishedCount;
	boolean expanded;
	ImageView composerButton;
	private OnRotateFinishListener rotateFinishListener;

	public RotatePopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		composerButton = (ImageView) getChildAt(getChildCount() - 1);
		composerButton.setOnClickListener(this);
	}

	public void setOnRotateFinishListener(OnRotateFinishListener listener) {
		rotateFinishListener = listener;
	}

	/** Folds the menu back at once when the running animation step ends. */
	public void cancel() {
		cancelRequested = true;
	}

	@Override
	public void onClick(View v) {
		if (!animationFinished) {
			return;
		}
		animationFinished = false;
		finishedCount = 0;
		ObjectAnimator turn = ObjectAnimator.ofFloat(composerButton, "rotation", expanded ? 45 : 0, expanded ? 0 : 45);
		turn.setDuration(animDuration);
		int items = getChildCount() - 1;
		if (items == 0) {
			turn.addListener(new RotateEndListener(this));
		}
		turn.start();
		LayoutParams base = (LayoutParams) composerButton.getLayoutParams();
		float radius = 100 * getResources().getDisplayMetrics().density;
		for (int i = 0; i < items; i++) {
			double angle = items == 1 ? Math.PI / 4 : Math.PI / 2 * i / (items - 1);
			int dx = (int) (radius * Math.cos(angle));
			int dy = (int) (radius * Math.sin(angle));
			View item = getChildAt(i);
			TranslateAnimation move = expanded ? new TranslateAnimation(0, dx, 0, dy) : new TranslateAnimation(0, -dx, 0, -dy);
			move.setDuration(animDuration);
			move.setFillAfter(true);
			int right = base.rightMargin + (expanded ? 0 : dx);
			int bottom = base.bottomMargin + (expanded ? 0 : dy);
			move.setAnimationListener(new PopLayoutAnimationListener(this, item, -right, -bottom));
			item.startAnimation(move);
		}
	}

	/** Puts every item back under the composer button. */
	void onCancelled() {
		LayoutParams base = (LayoutParams) composerButton.getLayoutParams();
		for (int i = 0; i < getChildCount() - 1; i++) {
			View item = getChildAt(i);
			item.clearAnimation();
			LayoutParams lp = (LayoutParams) item.getLayoutParams();
			lp.rightMargin = base.rightMargin;
			lp.bottomMargin = base.bottomMargin;
			item.setLayoutParams(lp);
		}
		composerButton.setRotation(0);
		expanded = false;
		cancelRequested = false;
		animationFinished = true;
	}

	void onRotateFinished() {
		if (rotateFinishListener != null) {
			rotateFinishListener.onFinish();
		}
	}
}
