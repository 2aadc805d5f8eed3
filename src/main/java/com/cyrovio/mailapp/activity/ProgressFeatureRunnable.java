/*
 * On the UI thread, sets the Accounts window's progress-bar feature to the value that
 * AccountsHandler.progress(int) posted.
 */
package com.cyrovio.mailapp.activity;

import android.view.Window;

class ProgressFeatureRunnable implements Runnable {
    final AccountsHandler handler;
    final int value;

    ProgressFeatureRunnable(AccountsHandler handler, int value) {
        this.handler = handler;
        this.value = value;
    }

    @Override
    public void run() {
        handler.accounts.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
                value);
    }
}
