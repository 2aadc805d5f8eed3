/*
 * Opens the account settings screen for the more-options activity's current account, passed by
 * UUID, without logging an analytics event.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class AccountSettingsClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    AccountSettingsClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {

        // The activity's account field must be set before a click, since its UUID is read here.
        Accounts.openAccountSettings(this.activity, this.activity.account.getUuid());
    }
}
