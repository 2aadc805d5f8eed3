package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.OnToggleListener;

/** The message view's header folds in and out on its own; the screen does nothing more. */
class IgnoreHeaderToggleListener implements OnToggleListener {
	public void onToggle(boolean open) {
	}
}
