/*
 * Opens the background mode settings screen, passing the activity's current account object itself
 * rather than its UUID.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class BackgroundModeClickListener implements View.OnClickListener {

    final MenuMoreActivity activity;

    BackgroundModeClickListener(MenuMoreActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        BackgroundModeSettingActivity.start(this.activity, this.activity.account);
    }
}
