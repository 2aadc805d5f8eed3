/*
 * Handles a check error on the UI thread by dismissing the loading dialog, then reporting a
 * canceled result with request code 0 to the activity.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;

class CheckFailureRunnable implements Runnable {
	
	final AccountCheckCallback parent;
	
	CheckFailureRunnable(AccountCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.onAccountRejected();
		parent.activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
	}

}
