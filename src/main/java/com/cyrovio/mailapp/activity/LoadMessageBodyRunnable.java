/*
 * Calls loadMessageBody on the view of the ShowMessageRunnable that starts it on a new thread.
 */
package com.cyrovio.mailapp.activity;

class LoadMessageBodyRunnable implements Runnable {
	ShowMessageRunnable task;
	LoadMessageBodyRunnable(ShowMessageRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.view.loadMessageBody();
	}
}
