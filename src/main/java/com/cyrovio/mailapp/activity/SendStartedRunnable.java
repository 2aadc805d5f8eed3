/*
 * Posted by ConversationListener when pending sends start; run does nothing.
 */
package com.cyrovio.mailapp.activity;

class SendStartedRunnable implements Runnable {
	ConversationListener owner;
	SendStartedRunnable(ConversationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
	}
}
