package com.cyrovio.mailapp.smsrecord.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reloads a history screen's list when com.cyrovio.mailapp.sms_changed is broadcast. */
class SmsChangedReceiver extends BroadcastReceiver {
	final SMSHistory_BaseActivity<?> activity;

	SmsChangedReceiver(SMSHistory_BaseActivity<?> activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.reloadCursor();
	}
}
