package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrovio.mailapp.DrawableRes;

import java.util.ArrayList;
import java.util.List;

/** The introduction pages with one dot each; dragging past the last page starts the client. */
public class ClientIntroducePage extends K9Activity {
	private static final int[] PICTURES = { DrawableRes.introduce_pic1, DrawableRes.introduce_pic2,
			DrawableRes.introduce_pic3, DrawableRes.introduce_pic4, DrawableRes.introduce_pic5 };
	int scrollCount;
	int selectedPage;
	int pendingPage;
	List<View> pages = new ArrayList<View>();
	View[] pointViews = new View[PICTURES.length];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout points = new LinearLayout(this);
		for (int i = 0; i < PICTURES.length; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(PICTURES[i]);
			pages.add(page);
			pointViews[i] = new View(this);
			pointViews[i].setBackgroundResource(i == 0 ? DrawableRes.white_point : DrawableRes.black_point);
			points.addView(pointViews[i], new LinearLayout.LayoutParams(20, 20));
		}
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new IntroPagerAdapter(this, pages));
		pager.setOnPageChangeListener(new IntroPageChangeListener(this));
		FrameLayout root = new FrameLayout(this);
		root.addView(pager);
		root.addView(points, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
	}

	void completeIntroduction() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
