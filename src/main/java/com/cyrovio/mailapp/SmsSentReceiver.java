/*
 * Tells the user whether an SMS was sent, using a toast on the setup activity.
 */
package com.cyrovio.mailapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.android.utils.PhoneUtils;

class SmsSentReceiver extends BroadcastReceiver {
    final CorpmailSetupActivity activity;

    SmsSentReceiver(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is Activity.RESULT_OK. Every other result code shows the failure toast.
        switch (getResultCode()) {
            case -1:
                PhoneUtils.showToast(activity, "短信发送成功，请留意查收您的短信...");
                return;
            default:
                PhoneUtils.showToast(activity, "短信发送失败，请稍候再试...");
                return;
        }
    }
}
