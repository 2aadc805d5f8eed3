/*
 * Pairs a MessageView with a HelperCallback created in the constructor that points back to this
 * holder.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.ViewMarker;

class MessageViewHelperHolder implements ViewMarker {
	com.cyrovio.mailapp.util.MessageSourceCallback helper;
	MessageView view;
	MessageViewHelperHolder(MessageView owner) {
		this.view = owner;
		this.helper = new HelperCallback(this);
	}
}
