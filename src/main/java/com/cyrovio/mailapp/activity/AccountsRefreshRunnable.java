/*
 * Rebuilds the Accounts title bar through the handler once AccountsHandler has posted it to the UI
 * thread.
 */
package com.cyrovio.mailapp.activity;

class AccountsRefreshRunnable implements Runnable {
    final AccountsHandler handler;

    AccountsRefreshRunnable(AccountsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.updateAccountsList();

    }
}
