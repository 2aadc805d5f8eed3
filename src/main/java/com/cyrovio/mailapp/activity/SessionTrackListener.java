/*
 * Logs a session event with both analytics agents whenever its switch is turned on, taking the
 * context from the more-options activity's activity field; it changes no settings and ignores
 * switching off.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class SessionTrackListener implements CompoundButton.OnCheckedChangeListener {

    final MenuMoreActivity activity;

    SessionTrackListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            MobclickAgent.onEvent(this.activity.activity, "Session");
            UmsAgent.onEvent(this.activity.activity, "Session");
        }
    }
}
