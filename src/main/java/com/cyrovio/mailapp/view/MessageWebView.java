package com.cyrovio.mailapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** Shows a message body as HTML; up/down keys tell indexListener to scroll the screen. */
public class MessageWebView extends WebView {
	IndexChangeListener indexListener;

	public MessageWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		setOnKeyListener(new NavigationKeyListener(this));
	}

	public void setText(String html) {
		loadDataWithBaseURL("http://", html, "text/html", "utf-8", null);
	}
}
