/*
 * Calls deleteMessage on the MessageView it was built with, each time it runs.
 */
package com.cyrovio.mailapp.activity;

class RefreshMessageRunnable implements Runnable {
	MessageView view;
	RefreshMessageRunnable(MessageView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.deleteMessage();
	}
}
