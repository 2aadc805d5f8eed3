package com.cyrovio.mailapp.activity;

import android.os.Handler;

import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.Account;

/**
 * Each public method posts its work through runOnUiThread, so the methods can be called from any
 * thread.
 */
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

    public void refresh() {

        accounts.runOnUiThread(new AccountsRefreshRunnable(this));
    }

    public void setProgressValue(int value) {
        accounts.runOnUiThread(new ProgressFeatureRunnable(this, value));
    }

    /**
     * The runnable takes newSize before oldSize, which is the reverse of this method's parameter
     * order.
     */
    public void onAccountSizeChanged(final Account account, long oldSize,
            long newSize) {
        accounts.runOnUiThread(new AccountSizeChangedRunnable(this, account,
                newSize, oldSize));
    }

    public void setIndeterminateProgress(boolean indeterminate) {
        accounts.runOnUiThread(new ProgressIndeterminateRunnable(this,
                indeterminate));
    }

    public void notifyDataChanged() {
        accounts.runOnUiThread(new AccountsNotifyRunnable(this));
    }

}
