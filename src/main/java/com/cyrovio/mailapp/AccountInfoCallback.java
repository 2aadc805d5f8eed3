/*
 * Receives looked-up account credentials for the setup screen. It dismisses the progress helper,
 * marks auto-login as finished, fills the account and password fields, and then re-runs the
 * screen's layout step.
 */
package com.cyrovio.mailapp;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

import com.cn21.android.utils.AccountInfoListener;

class AccountInfoCallback implements AccountInfoListener {
    final CorpmailSetupActivity activity;

    AccountInfoCallback(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountInfo(AccountInfoResult result) {
        this.activity.getUtilHelper().dismiss();
        synchronized (this.activity) {
            this.activity.autoLoginDone = true;
        }
        if (result.userID != null) {
            String account = result.userID;
            // Only the local part is kept, so "user@host" becomes "user". A userID without "@" is
            // used whole.
            if (account.contains("@")) {
                account = result.userID.substring(0, result.userID.indexOf("@"));
            }
            this.activity.accountField.setText(account);
            // The cursor moves to the end only when the field has focus, so typing continues after
            // the filled text.
            if (this.activity.accountField.isFocused()) {
                this.activity.accountField.setSelection(account.length());
            }
            this.activity.passwordField.setText(result.password);
            if (this.activity.passwordField.isFocused()) {
                this.activity.passwordField.setSelection(result.password.length());
            }
            // Runs only when a userID was returned. Otherwise the fields stay as they were.
            this.activity.onPrepareLayout();
        }
    }
}
