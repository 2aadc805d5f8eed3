/*
 * Runnable that removes the activity's character hint view from layout by setting it to GONE.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class HideViewRunnable implements Runnable {

	final PersonalContactActivity activity;

	HideViewRunnable(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.charHint.setVisibility(View.GONE);
	}

}
