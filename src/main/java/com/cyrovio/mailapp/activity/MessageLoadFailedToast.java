package com.cyrovio.mailapp.activity;

import android.widget.Toast;

/** Tells that the message view could not load its message. */
class MessageLoadFailedToast implements Runnable {
	final MessageView view;

	MessageLoadFailedToast(MessageView view) {
		this.view = view;
	}

	public void run() {
		Toast.makeText(view, "邮件加载失败", Toast.LENGTH_SHORT).show();
	}
}
