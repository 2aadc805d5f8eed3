/*
 * Posted to the UI thread once both local listings are sorted, it reloads the conversation list.
 */
package com.cyrovio.mailapp.activity;

class ReloadListRunnable implements Runnable {
	ConversationListener owner;
	ReloadListRunnable(ConversationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.conversation.reloadList();
	}
}
