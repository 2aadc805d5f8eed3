/*
 * Reports a passed check on the UI thread with request code 0.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.text.TextUtils;

class CheckSuccessRunnable implements Runnable {
	
	final AccountCheckCallback parent;
	
	CheckSuccessRunnable(AccountCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// With no account uuid, the loading dialog is dismissed here: onAccountRejected's runnable
		// runs immediately on the UI thread, before the OK result is delivered.
		if (TextUtils.isEmpty(parent.activity.accountUuid)) {
            parent.onAccountRejected();
        }
		
		parent.activity.onActivityResult(0, Activity.RESULT_OK, null);
	}

}
