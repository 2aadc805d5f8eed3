/*
 * Supplies the mail core with CorpAccount instances: new ones during setup, and loaded ones whose
 * corp-mail flag is restored from the preference key "<uuid>.isCorpMail".
 */
package com.cyrovio.mailapp;

import android.content.Context;

import com.cn21.android.k9ext.factory.AccountProvider;
import com.fsck.k9.Account;

class AccountFactory implements AccountProvider {
    final MailCorpApp app;

    AccountFactory(MailCorpApp app) {
        this.app = app;
    }

    @Override
    public Account createAccount(Context context) {
        return new CorpAccount(context);
    }

    @Override
    public Account loadAccount(com.fsck.k9.Preferences accountManager, String accountUuid) {
        CorpAccount corpAccount = new CorpAccount(accountManager, accountUuid);
        // The flag defaults to false when that key was never stored for the account.
        corpAccount.setCorpMail(accountManager.getPreferences().getBoolean(corpAccount.getUuid() + ".isCorpMail", false));
        return corpAccount;
    }
}
