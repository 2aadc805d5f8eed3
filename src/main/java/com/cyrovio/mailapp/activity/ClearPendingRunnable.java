/*
 * Passes the view's pendingSpamReport to reportSpam, then clears the field so the same report is
 * not kept.
 */
package com.cyrovio.mailapp.activity;

class ClearPendingRunnable implements Runnable {
	MessageView view;
	ClearPendingRunnable(MessageView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.reportSpam(view.pendingSpamReport);
		view.pendingSpamReport = null;
	}
}
