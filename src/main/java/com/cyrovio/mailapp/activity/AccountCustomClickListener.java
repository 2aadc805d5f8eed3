/*
 * Click handler that opens the custom mail settings screen for one account. It passes that
 * account's UUID and the activity held by the outer text watcher.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.fsck.k9.BaseAccount;

class AccountCustomClickListener implements View.OnClickListener {
    final AccountTextWatcher outer;
    final BaseAccount account;

    AccountCustomClickListener(AccountTextWatcher outer, BaseAccount account) {
        this.outer = outer;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        String uuid = account.getUuid();
        MailSetCustomActivity.startForAccount(outer.activity, uuid);
    }
}
