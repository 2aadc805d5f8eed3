/*
 * Posted to the UI thread after a successful send, it refreshes the conversation's list.
 */
package com.cyrovio.mailapp.activity;

class RefreshOnSentRunnable implements Runnable {
	ConversationListener owner;
	RefreshOnSentRunnable(ConversationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.conversation.refreshList();
	}
}
