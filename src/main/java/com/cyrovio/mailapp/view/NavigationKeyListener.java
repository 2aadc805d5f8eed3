/*
 * Turns D-pad presses on the message web view into index steps: down sends 1 and up sends -1 to
 * the view's index listener, if one is set.
 */
package com.cyrovio.mailapp.view;

import android.view.KeyEvent;
import android.view.View;

class NavigationKeyListener implements View.OnKeyListener {
	final MessageWebView webView;

	NavigationKeyListener(MessageWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only ACTION_DOWN counts, so the release of a key does not step again.
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webView.indexListener != null) {
				webView.indexListener.onIndexChanged(1);
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (webView.indexListener != null) {
				webView.indexListener.onIndexChanged(-1);
			}
		}
		// Returning false passes the key on to the web view as well.
		return false;
	}
}
