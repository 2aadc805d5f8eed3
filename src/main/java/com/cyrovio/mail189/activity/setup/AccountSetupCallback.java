/*
 * Relays setup-check results to the setup activity's UI thread. A rejection dismisses the progress
 * dialog, an error posts SetupFailureRunnable and completion posts SetupSuccessRunnable; onFailure
 * takes no action.
 */
package com.cyrovio.mail189.activity.setup;

import com.cyrovio.mailapp.activity.setup.SetupCheckCallback;

class AccountSetupCallback implements SetupCheckCallback {
    final M189AccountSetup setup;

	AccountSetupCallback(M189AccountSetup accountSetup) {
		this.setup = accountSetup;
	}

	@Override
	public void onAccountRejected() {
		setup.runOnUiThread(new DismissSetupProgressRunnable(this));
	}

	@Override
	public void onFailure(int errCause) {
	}

	@Override
	public void onError() {
		setup.runOnUiThread(new SetupFailureRunnable(this));
	}

	@Override
	public void onComplete() {
		setup.runOnUiThread(new SetupSuccessRunnable(this));
	}
}
