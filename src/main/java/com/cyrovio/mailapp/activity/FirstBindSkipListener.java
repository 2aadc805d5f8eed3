/*
 * Skip button: sets the account's never-remind flag, then opens the accounts screen and finishes.
 * The account must be a CorpAccount, or the cast throws.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.CorpAccount;

class FirstBindSkipListener implements View.OnClickListener {
    final PhoneFirstBindActivity activity;

    FirstBindSkipListener(PhoneFirstBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((CorpAccount) activity.account).setNeverRemind(true);
        Accounts.openAccounts(activity);
        activity.finish();
    }
}
