/*
 * Writes the switch state straight into the current account's threaded setting and logs a session
 * event only when the switch is turned on.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class SessionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final MenuMoreActivity activity;

    SessionSwitchListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting changes on every toggle; turning it off updates the account but logs
        // nothing. The analytics context is the more-options activity's own activity field.
        this.activity.account.setThreaded(isChecked);
        if (isChecked) {
            MobclickAgent.onEvent(this.activity.activity, "Session");
            UmsAgent.onEvent(this.activity.activity, "Session");
        }
    }
}
