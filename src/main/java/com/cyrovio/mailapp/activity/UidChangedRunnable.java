/*
 * Posted by ConversationListener when a message uid changes; run does nothing.
 */
package com.cyrovio.mailapp.activity;

class UidChangedRunnable implements Runnable {
	ConversationListener owner;
	UidChangedRunnable(ConversationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
	}
}
