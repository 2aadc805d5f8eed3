/*
 * Lets other threads update the Accounts screen. Each public method wraps its arguments in a small
 * Runnable and posts it with runOnUiThread, so the title, progress indicators, size toast and list
 * adapter are only touched on the UI thread.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;

import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.Account;

class AccountsHandler extends Handler {
    final Accounts accounts;

    AccountsHandler(Accounts accounts) {
        this.accounts = accounts;
    }

    final void updateAccountsList() {
        accounts.titleController.updateTitle(accounts, accounts
                .getString(StringRes.accounts_title), accounts.titleMode,
                accounts.getTitleAction());
    }

    public void refreshTitle() {

        accounts.runOnUiThread(new AccountsRefreshRunnable(this));
    }

    public void progress(int value) {
        accounts.runOnUiThread(new ProgressFeatureRunnable(this, value));
    }

    /**
     * The sizes are handed to the runnable with the new size first and the old size second, which
     * matches that constructor's parameter order.
     */
    public void accountSizeChanged(final Account account, long oldSize,
            long newSize) {
        accounts.runOnUiThread(new AccountSizeChangedRunnable(this, account,
                newSize, oldSize));
    }

    public void progress(boolean indeterminate) {
        accounts.runOnUiThread(new ProgressIndeterminateRunnable(this,
                indeterminate));
    }

    public void dataChanged() {
        accounts.runOnUiThread(new AccountsNotifyRunnable(this));
    }

}
