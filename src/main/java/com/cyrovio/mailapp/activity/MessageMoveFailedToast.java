package com.cyrovio.mailapp.activity;

import android.widget.Toast;

/** Tells that the message view's message could not be moved. */
class MessageMoveFailedToast implements Runnable {
	final MessageView view;

	MessageMoveFailedToast(MessageView view) {
		this.view = view;
	}

	public void run() {
		Toast.makeText(view, "移动失败", Toast.LENGTH_SHORT).show();
	}
}
