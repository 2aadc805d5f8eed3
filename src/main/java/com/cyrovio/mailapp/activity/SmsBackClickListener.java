package com.cyrovio.mailapp.activity;

import android.view.View;

class SmsBackClickListener implements View.OnClickListener {
	final SendingSmsActivity activity;

	SmsBackClickListener(SendingSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
