/*
 * Logs a gesture-password event with both analytics agents, then opens the gesture lock settings
 * screen for the activity's current account object.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.activity.setup.UserGestureLockSettingActivity;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class GestureLockClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    GestureLockClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        // Both agents receive the same key, space included.
        MobclickAgent.onEvent(this.activity.getApplicationContext(), "gesture password");
        UmsAgent.onEvent(this.activity.getApplicationContext(), "gesture password");

        UserGestureLockSettingActivity.start(this.activity, this.activity.account);
    }
}
