package com.cyrovio.mailapp.activity;

/** Ties a message screen's attachment rows (thumbnail loading) to the screen that shows them. */
class MessageListHolder {
	final MessageView activity;

	MessageListHolder(MessageView activity) {
		this.activity = activity;
	}
}
