/*
 * Opens the mail check and fetch settings screen for the activity's current account, passing the
 * account object; no analytics event is logged.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.activity.setup.MailCheckAndFetchSetting;

class CheckFetchSettingClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    CheckFetchSettingClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        MailCheckAndFetchSetting.start(this.activity, this.activity.account);
    }
}
