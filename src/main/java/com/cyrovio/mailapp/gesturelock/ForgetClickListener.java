/*
 * Click handler that sends the activity to its custom settings screen through openCustomActivity.
 */
package com.cyrovio.mailapp.gesturelock;

import android.view.View;

class ForgetClickListener implements View.OnClickListener {

	final SetGesturePasswordActivity activity;

	ForgetClickListener(SetGesturePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openCustomActivity();
	}
}
