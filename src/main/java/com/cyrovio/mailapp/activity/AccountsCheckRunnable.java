/*
 * Finds the active account and asks the mail service whether a mobile number is bound to its
 * address. It then stores the answer on the account as its phone-bound flag.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.corpmailapi.CorpMailApi;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

public class AccountsCheckRunnable implements Runnable {
    final Accounts accounts;

    public AccountsCheckRunnable(Accounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void run() {
        CorpMailApi api = CorpMailApi.create(null);
        String accountUuid = ((MailCorpApp) accounts.getApplicationContext())
                .getActiveAccountUuid();
        // With no active account, nothing is queried and the flag keeps its current value.
        if (!TextUtils.isEmpty(accountUuid)) {
            Account account = Preferences.getPreferences(
                    accounts.getApplicationContext()).getAccount(accountUuid);
            try {
                String phoneBoundMobile = api
                        .getBoundMobile(api.fetchEmailAccount(account
                                .getEmail()));
                // A null or empty bound number counts as not bound, and any other value counts as
                // bound. Any failure is only logged, which leaves the previous flag unchanged.
                if ("".equals(phoneBoundMobile == null ? ""
                        : phoneBoundMobile)) {
                    ((CorpAccount) account).setPhoneBound(false);
                } else {
                    ((CorpAccount) account).setPhoneBound(true);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

}
