/*
 * On the UI thread, shows or hides the Accounts screen's indeterminate progress indicator as
 * AccountsHandler.progress(boolean) requested.
 */
package com.cyrovio.mailapp.activity;

class ProgressIndeterminateRunnable implements Runnable {
    final AccountsHandler handler;
    final boolean indeterminate;

    ProgressIndeterminateRunnable(AccountsHandler handler, boolean indeterminate) {
        this.handler = handler;
        this.indeterminate = indeterminate;
    }

    @Override
    public void run() {
        handler.accounts.setProgressBarIndeterminateVisibility(indeterminate);
    }
}
