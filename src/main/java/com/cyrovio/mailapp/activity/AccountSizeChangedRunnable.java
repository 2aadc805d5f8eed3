/*
 * Runs on the UI thread after an account's storage size changes. It updates the cached size in the
 * Accounts screen's stats map, shows a long toast with the old and new sizes, and refreshes the
 * list adapter so the rows redraw.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.Account;
import com.fsck.k9.AccountStats;
import com.fsck.k9.helper.SizeFormatter;

class AccountSizeChangedRunnable implements Runnable {
    final AccountsHandler handler;
    final Account account;
    final long newSize;
    final long oldSize;

    AccountSizeChangedRunnable(AccountsHandler handler, Account account, long newSize, long oldSize) {
        this.handler = handler;
        this.account = account;
        this.newSize = newSize;
        this.oldSize = oldSize;
    }

    @Override
    public void run() {

        AccountStats accountStats = handler.accounts.accountStats
                .get(account.getUuid());
        // A size of -1 is skipped. The stats entry is only written when one already exists for
        // this account and the account-size feature is enabled.
        if (newSize != -1 && accountStats != null) {
            if (MailCorpApp.isAccountSizeEnabled()) {
                accountStats.size = newSize;
            }
        }
        String toastText = handler.accounts.getString(
                StringRes.account_size_changed,
                account.getDescription(), SizeFormatter.formatSize(handler.accounts.getApplication(), oldSize),
                SizeFormatter.formatSize(handler.accounts.getApplication(), newSize));

        Toast toast = Toast.makeText(handler.accounts.getApplication(),
                toastText, Toast.LENGTH_LONG);
        toast.show();

        if (handler.accounts.adapter != null) {
            handler.accounts.adapter.notifyDataSetChanged();
        }

    }
}
