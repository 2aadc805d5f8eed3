/*
 * On click, calls the activity's initFormats and then finishes the activity, closing the
 * verification screen.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class VerificationCancelListener implements View.OnClickListener {
    final VerificationActivity activity;

	VerificationCancelListener(VerificationActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.initFormats();
		activity.finish();
	}
}
