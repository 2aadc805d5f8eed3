/*
 * Posted to the UI thread by AccountSetupCallback. It dismisses the setup screen's progress dialog
 * only if one exists and is showing, so repeated posts do nothing extra.
 */
package com.cyrovio.mail189.activity.setup;

class DismissSetupProgressRunnable implements Runnable {
    final AccountSetupCallback callback;

	DismissSetupProgressRunnable(AccountSetupCallback accountSetupCallback) {
		this.callback = accountSetupCallback;
	}

	@Override
	public void run() {
		if(callback.setup.progressDialog != null && callback.setup.progressDialog.isShowing()) {
			callback.setup.progressDialog.dismiss();
		}
	}
}
