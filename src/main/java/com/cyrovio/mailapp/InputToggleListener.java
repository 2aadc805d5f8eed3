/*
 * Toggles the advanced-settings panel of the setup screen and moves focus and the soft keyboard to
 * match. Opening the panel shows it and focuses the IMAP server field. Closing it hides the panel
 * and, only when no saved account is being edited, returns focus to the account or password field.
 * advancedShown is flipped at the end, so after each click it matches the panel's new visibility.
 */
package com.cyrovio.mailapp;

import android.content.Context;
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
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        MailboxConfig autoLoginAccount;
        String currentAccountName;
        String autoLoginAccountName;
        if (activity.advancedShown) {
            activity.advancedSettingsHolder.setVisibility(View.GONE);
            activity.advancedSettingsHolder.clearFocus();
            if (activity.savedAccountUuid == null) {
                currentAccountName = activity.accountField.getText().toString().trim().toLowerCase();
                // Loads the stored mailbox configs and picks the one at index spareCounter. Its
                // email is compared with the typed account name, which was trimmed and lowercased.
                autoLoginAccount = MailboxConfigs.load(activity.getApplicationContext()).get(activity.spareCounter);
                autoLoginAccountName = autoLoginAccount.email;
                // Empty input, or input equal to that email, sends focus to the account field.
                // Otherwise the field named by focusedFieldName gets focus, and an unrecognised
                // name leaves focus where it is.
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
            activity.advancedSettingsHolder.setVisibility(View.VISIBLE);
            activity.imapServerField.requestFocus();
            // Places the cursor after the existing server text so editing continues from the end.
            activity.imapServerField.setSelection(activity.imapServerField.getText().toString().length());
            imm.showSoftInput(activity.imapServerField, 0);
        }
        activity.advancedShown = !activity.advancedShown;
    }
}
