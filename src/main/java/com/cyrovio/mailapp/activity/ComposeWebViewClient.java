/*
 * Returning true for every URL tells the WebView the load is handled, so no link inside the
 * compose web view navigates anywhere.
 */
package com.cyrovio.mailapp.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 拦截页面内的所有链接跳转
 */
class ComposeWebViewClient extends WebViewClient {
	final MessageCompose compose;
	ComposeWebViewClient(MessageCompose compose){
		this.compose = compose;
	}

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
