package com.cyrovio.mailapp;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cn21.android.utils.MailboxConfig;
import com.cn21.android.utils.MailboxConfigs;

class InputToggleListener implements View.OnClickListener {
    final CorpmailSetupActivity activity;

    InputToggleListener(CorpmailSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
        MailboxConfig autoLoginAccount;
        String currentAccountName;
        String autoLoginAccountName;
        if (activity.advancedShown) {
            activity.advancedSettingsHolder.setVisibility(8);
            activity.advancedSettingsHolder.clearFocus();
            if (activity.savedAccountUuid == null) {
                currentAccountName = activity.accountField.getText().toString().trim().toLowerCase();
                autoLoginAccount = MailboxConfigs.load(activity.getApplicationContext()).get(activity.spareCounter);
                autoLoginAccountName = autoLoginAccount.email;
                if (TextUtils.isEmpty(currentAccountName) || currentAccountName.equals(autoLoginAccountName)) {
                    activity.accountField.requestFocus();
                    imm.showSoftInput(activity.accountField, 0);
                } else if (!TextUtils.isEmpty(activity.focusedFieldName)) {
                    if (activity.focusedFieldName.equals("mAccountEdit")) {
                        activity.accountField.requestFocus();
                        imm.showSoftInput(activity.accountField, 0);
                    } else if (activity.focusedFieldName.equals("mPasswordEdit")) {
                        activity.passwordField.requestFocus();
                        imm.showSoftInput(activity.passwordField, 0);
                    }
                }
            }
        } else {
            activity.advancedSettingsHolder.setVisibility(0);
            activity.imapServerField.requestFocus();
            activity.imapServerField.setSelection(activity.imapServerField.getText().toString().length());
            imm.showSoftInput(activity.imapServerField, 0);
        }
        activity.advancedShown = !activity.advancedShown;
    }
}
