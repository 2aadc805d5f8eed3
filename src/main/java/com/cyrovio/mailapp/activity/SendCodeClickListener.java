/*
 * Requests an SMS verification code on the phone-binding screen once initFormats accepts the
 * input. It then disables the code button and posts activity.countdownTask for the first tick 1000
 * ms later. The CorpMailApi client is created lazily and kept on the activity for reuse.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.cyrovio.mailapp.corpmailapi.SmsCodeTask;
import com.fsck.k9.K9;

class SendCodeClickListener implements View.OnClickListener {
    final PhoneBindActivity activity;

    SendCodeClickListener(PhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.initFormats()) {
            if (activity.bindClient == null) {
                activity.bindClient = CorpMailApi.create(activity.account);
            }
            String phone = activity.phoneEdit.getText().toString();
            activity.mailApi = new SmsCodeTask(activity.getUtilHelper(), phone, activity.bindClient, activity.account);
            // The IO executor comes from K9.app; when that is null, plain execute() is used.
            if (null != K9.app) {
                activity.mailApi.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor());
            } else {
                activity.mailApi.execute();
            }
            activity.verifyCodeButton.setClickable(false);
            activity.handler.postDelayed(activity.countdownTask, 1000);
        }
    }
}
