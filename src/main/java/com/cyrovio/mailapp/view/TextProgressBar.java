package com.cyrovio.mailapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal bar that grows to its progress over a second, with the percentage written on it. */
public class TextProgressBar extends ProgressBar {
	float progressRatio;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		ProgressAnimation animation = new ProgressAnimation(this, progress);
		animation.setDuration(1000);
		startAnimation(animation);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xff3d9be9);
		canvas.drawRect(0, 0, getWidth() * Math.min(progressRatio, 1f), getHeight(), paint);
		paint.setColor(Color.BLACK);
		canvas.drawText(Math.round(progressRatio * 100) + "%", getWidth() / 2f,
				(getHeight() - paint.ascent() - paint.descent()) / 2, paint);
	}
}
