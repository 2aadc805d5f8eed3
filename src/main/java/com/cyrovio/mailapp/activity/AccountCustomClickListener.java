package com.cyrovio.mailapp.activity;

import android.view.View;

import com.fsck.k9.Account2;

/**
 * Opens the custom mail settings for this account, using the watcher's activity as context.
 */
class AccountCustomClickListener implements View.OnClickListener {
    final AccountTextWatcher outer;
    final Account2 account;

    AccountCustomClickListener(AccountTextWatcher outer, Account2 account) {
        this.outer = outer;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        String uuid = account.getUuid();
        MailSetCustomActivity.startForAccount(outer.activity, uuid);
    }
}
