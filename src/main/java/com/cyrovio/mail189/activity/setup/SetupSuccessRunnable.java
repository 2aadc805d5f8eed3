/*
 * Runs on the UI thread after a successful setup check and reports RESULT_OK to the setup's
 * onActivityResult.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;

class SetupSuccessRunnable implements Runnable {
    final AccountSetupCallback callback;

	SetupSuccessRunnable(AccountSetupCallback accountSetupCallback) {
		this.callback = accountSetupCallback;
	}

	@Override
	public void run() {
		// All done, return a positive result 
		callback.onAccountRejected();
		// By this point the progress dialog is already closed, because runOnUiThread ran the
		// dismissal inline on the UI thread.
		callback.setup.onActivityResult(0, Activity.RESULT_OK, null);
	}
}
