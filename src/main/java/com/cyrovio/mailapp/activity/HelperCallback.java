/*
 * Implements MessageSourceCallback with no methods of its own, keeping only a reference to its
 * MessageViewHelperHolder owner.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.util.MessageSourceCallback;

class HelperCallback implements MessageSourceCallback {
	MessageViewHelperHolder owner;
	HelperCallback(MessageViewHelperHolder owner) {
		this.owner = owner;
	}
}
