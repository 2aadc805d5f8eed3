package com.cyrovio.mailapp.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the ad header's web view on its page; taps on the header open the ad (HeaderFloatClickListener). */
class AdWebViewClient extends WebViewClient {
	AdWebViewClient(PullToRefreshListView listView) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
