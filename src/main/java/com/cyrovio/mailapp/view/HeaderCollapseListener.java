package com.cyrovio.mailapp.view;

import android.view.View;
import android.view.animation.Animation;

/** Once the pull header has collapsed, puts it back to its pull state. */
class HeaderCollapseListener implements Animation.AnimationListener {
	final PullToRefreshListView listView;

	HeaderCollapseListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		listView.pullProgress.setVisibility(View.GONE);
		listView.pullImage.clearAnimation();
		listView.pullImage.setVisibility(View.VISIBLE);
		listView.pullText.setText("下拉刷新");
	}
}
