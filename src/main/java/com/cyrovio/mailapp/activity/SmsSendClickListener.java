package com.cyrovio.mailapp.activity;

import android.view.View;

class SmsSendClickListener implements View.OnClickListener {
	final SendingSmsActivity activity;

	SmsSendClickListener(SendingSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.send();
	}
}
