package com.cyrovio.mailapp.view;

import android.text.TextUtils;
import android.view.View;

import com.cyrovio.mailapp.activity.WebPageActivity;

/** A tap on the corporate ad header opens the ad's page. */
class HeaderFloatClickListener implements View.OnClickListener {
	final PullToRefreshListView listView;

	HeaderFloatClickListener(PullToRefreshListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(listView.adUrl)) {
			WebPageActivity.startWithAccount(listView.context, listView.account.getUuid(), listView.adUrl, true);
		}
	}
}
