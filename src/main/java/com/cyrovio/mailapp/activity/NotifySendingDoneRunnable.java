/*
 * Posted by ConversationListener when sending finishes; its run does nothing.
 */
package com.cyrovio.mailapp.activity;

class NotifySendingDoneRunnable implements Runnable {
	ConversationListener owner;
	NotifySendingDoneRunnable(ConversationListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
	}
}
