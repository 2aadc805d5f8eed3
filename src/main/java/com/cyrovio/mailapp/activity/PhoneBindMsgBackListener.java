/*
 * Back button on the bind-message screen; it just finishes the activity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 绑定账号back监听
 */
class PhoneBindMsgBackListener implements View.OnClickListener {
    final PhoneBindMsgActivity activity;

    PhoneBindMsgBackListener(PhoneBindMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
