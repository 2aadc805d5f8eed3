/*
 * Watches system broadcasts while the app is in the foreground. It sets the static
 * MailCorpApp.serviceActive flag when Home is pressed (close-system-dialogs with reason "homekey")
 * or the screen turns off, but only if a gesture password is stored.
 */
package com.cyrovio.mailapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;

class HomeKeyReceiver extends BroadcastReceiver {
    final MailCorpApp app;
    final String homeKeyValue;
    final String reasonKey;

    HomeKeyReceiver(MailCorpApp app) {
        this.app = app;
        this.reasonKey = "reason";
        this.homeKeyValue = "homekey";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored entirely while the app reports background mode.
        if (!this.app.isBackgroundMode()) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(this.reasonKey);
                // getStringExtra returns null when the extra is absent, which is why reason is
                // null-checked before the comparison.
                if (reason != null && reason.equals(this.homeKeyValue) && !com.fsck.k9.helper.StringUtils.isNullOrEmpty(GesturePasswordStore.getPassword(context))) {
                    if (!MailCorpApp.serviceActive) {
                        MailCorpApp.serviceActive = true;
                    }
                }
            }
            // Checked independently of the close-dialogs branch. A screen-off broadcast reaches
            // only this test.
            if (Intent.ACTION_SCREEN_OFF.equals(action) && !com.fsck.k9.helper.StringUtils.isNullOrEmpty(GesturePasswordStore.getPassword(context))) {
                if (!MailCorpApp.serviceActive) {
                    MailCorpApp.serviceActive = true;
                }
            }
        }
    }
}
