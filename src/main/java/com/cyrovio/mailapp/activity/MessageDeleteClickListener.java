package com.cyrovio.mailapp.activity;

import android.view.View;

/** The message view's delete button: asks before the message is deleted. */
class MessageDeleteClickListener implements View.OnClickListener {
	final MessageView view;

	MessageDeleteClickListener(MessageView view) {
		this.view = view;
	}

	public void onClick(View v) {
		view.confirmDelete();
	}
}
