/*
 * Tells the Accounts list adapter that its data changed, and skips the call while the adapter has
 * not been created yet.
 */
package com.cyrovio.mailapp.activity;

class AccountsNotifyRunnable implements Runnable {
    final AccountsHandler handler;

    AccountsNotifyRunnable(AccountsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.accounts.adapter != null) {
            handler.accounts.adapter.notifyDataSetChanged();
        }

    }
}
