/*
 * Turns settings-check results on the edit screen into activity results. Error and completion
 * first post a dismissal of the progress dialog, then call onActivityResult with RESULT_CANCELED
 * or RESULT_OK.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;

import com.cyrovio.mailapp.activity.setup.SetupCheckCallback;

class CheckSettingsListener implements SetupCheckCallback
{
    final M189AccountEdit edit;

	CheckSettingsListener(M189AccountEdit accountEdit) {
		this.edit = accountEdit;
	}

	@Override
	public void onAccountRejected() {
		edit.runOnUiThread(new DismissProgressRunnable(this));
	}

	@Override
	public void onFailure(int errCause) {
	}

	@Override
	public void onError() {
		// onAccountRejected is reused here only to post DismissProgressRunnable.
		onAccountRejected();
		edit.onActivityResult(0, Activity.RESULT_CANCELED, null);
	}

	@Override
	public void onComplete() {
		onAccountRejected();
		edit.onActivityResult(0, Activity.RESULT_OK, null);
	}
}
