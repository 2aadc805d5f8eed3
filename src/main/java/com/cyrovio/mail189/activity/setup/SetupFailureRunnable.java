/*
 * Runs on the UI thread after a setup-check error and reports RESULT_CANCELED to the setup's
 * onActivityResult.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;

class SetupFailureRunnable implements Runnable {
    final AccountSetupCallback callback;

	SetupFailureRunnable(AccountSetupCallback accountSetupCallback) {
		this.callback = accountSetupCallback;
	}

	@Override
	public void run() {
		// This already runs on the UI thread, so the dismissal that onAccountRejected posts runs
		// at once, before the result is reported.
		callback.onAccountRejected();
		// Unspecified failure - get out
		callback.setup.onActivityResult(0, Activity.RESULT_CANCELED, null);
	}
}
