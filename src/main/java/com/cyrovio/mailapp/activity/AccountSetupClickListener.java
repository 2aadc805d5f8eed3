/*
 * Logs an "Account" event with both analytics agents, then opens the custom mail setup screen for
 * the activity's current account.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class AccountSetupClickListener implements View.OnClickListener {
    final MenuMoreActivity activity;

    AccountSetupClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.activity.getApplicationContext(), "Account");
        UmsAgent.onEvent(this.activity.getApplicationContext(), "Account");

        // Only the account's UUID is handed over, so the activity's account field must be non-null
        // by the time of the click.
        MailSetCustomActivity.startForAccount(this.activity, this.activity.account.getUuid());
    }
}
