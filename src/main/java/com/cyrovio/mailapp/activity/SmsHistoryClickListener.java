package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.smsrecord.activity.SmsThreadActivity;

class SmsHistoryClickListener implements View.OnClickListener {
	final SendingSmsActivity activity;

	SmsHistoryClickListener(SendingSmsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SmsThreadActivity.start(activity, activity.historyAddresser(), activity.account.getUuid(), activity.account.getUuid());
	}
}
