/*
 * Handles the broadcast for an SMS send result and shows a toast on the setup screen: a success
 * message for RESULT_OK and a failure message for any other result code.
 */
package com.cyrovio.mail189.activity.setup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.android.utils.PhoneUtils;

class SmsResultReceiver extends BroadcastReceiver {
    final M189AccountSetup setup;
	SmsResultReceiver(M189AccountSetup M189AccountSetup) {
		this.setup = M189AccountSetup;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        switch (getResultCode())
        {
            case Activity.RESULT_OK:
                PhoneUtils.showToast(setup, "短信发送成功，请留意查收您的短信...");
                break;
            // Every code other than RESULT_OK counts as a failure; no retry is made.
            default:
                PhoneUtils.showToast(setup, "短信发送失败，请稍候再试...");
                break;
        }
	}
}
