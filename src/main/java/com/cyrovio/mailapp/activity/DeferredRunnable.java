/*
 * When run, calls continueStartup on MainActivity.
 */
package com.cyrovio.mailapp.activity;

class DeferredRunnable implements Runnable {
	final MainActivity activity;

	DeferredRunnable(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.continueStartup();
	}
}
