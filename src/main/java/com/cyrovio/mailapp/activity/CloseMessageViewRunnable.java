package com.cyrovio.mailapp.activity;

/** Closes the message view once its message has moved away. */
class CloseMessageViewRunnable implements Runnable {
	final MessageView view;

	CloseMessageViewRunnable(MessageView view) {
		this.view = view;
	}

	public void run() {
		view.finish();
	}
}
