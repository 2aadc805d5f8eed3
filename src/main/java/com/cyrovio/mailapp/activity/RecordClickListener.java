/*
 * Logs a "Record" event with both analytics agents and opens the web page screen for the current
 * account's UUID, passing an empty string as the second argument.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class RecordClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    RecordClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.getApplicationContext(), "Record");
        UmsAgent.onEvent(this.activity.getApplicationContext(), "Record");
        WebPageActivity.startWithAccount(this.activity, this.activity.account.getUuid(), "", true);
    }
}
