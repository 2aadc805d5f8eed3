/*
 * Handles a failed check on the UI thread: it dismisses the loading dialog, moves focus to the
 * user field and reports a canceled result.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;

class FocusUserFieldRunnable implements Runnable {
	
	final AccountCheckCallback parent;
	
	FocusUserFieldRunnable(AccountCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.onAccountRejected();
		parent.activity.userEdit.requestFocus();
        parent.activity.onActivityResult(0, Activity.RESULT_CANCELED, null);
	}

}
