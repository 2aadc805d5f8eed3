/*
 * Submit handler on the first-bind screen. It checks connectivity and the phone and code fields,
 * then runs a BindMobileTask with the entered phone and code. The CorpMailApi client is created
 * lazily and kept on the activity, so repeated submits reuse it.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.corpmailapi.BindMobileTask;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.fsck.k9.K9;

class FirstBindSubmitListener implements View.OnClickListener {
    final PhoneFirstBindActivity activity;

    FirstBindSubmitListener(PhoneFirstBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!PhoneUtils.isNetworkConnected(activity)) {
            PhoneUtils.showToast(activity, "网络未连接");
        } else {
            if (activity.validatePhoneAndCode()) {
                String phone = activity.phoneEdit.getText().toString();
                String code = activity.verifyCodeEdit.getText().toString();
                // Created only when the activity has none yet.
                if (activity.bindClient == null) {
                    activity.bindClient = CorpMailApi.create(activity.account);
                }
                activity.mailClient = new BindMobileTask(activity.getUtilHelper(), activity.bindClient, activity, phone, code, activity.account);
                // The IO executor is taken from K9.app; when that is null, the task's plain
                // execute() is used.
                if (null != K9.app) {
                    activity.mailClient.executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor());
                } else {
                    activity.mailClient.execute();
                }
            }
        }
    }
}
