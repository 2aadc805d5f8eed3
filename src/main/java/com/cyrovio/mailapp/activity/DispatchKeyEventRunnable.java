/*
 * Carries one key event to run later, handing it to the message view's content view through
 * onKeyEvent.
 */
package com.cyrovio.mailapp.activity;

import android.view.KeyEvent;

class DispatchKeyEventRunnable implements Runnable {
	MessageView view;
	KeyEvent event;
	DispatchKeyEventRunnable(MessageView view, KeyEvent event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public void run() {
		view.messageContentView.onKeyEvent(event);
	}
}
