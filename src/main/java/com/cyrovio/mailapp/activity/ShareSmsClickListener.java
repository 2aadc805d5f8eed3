/*
 * Share button handler for text messages: it closes the dialog, picks an address, and then either
 * opens the app's own SMS sending screen or falls back to the system messaging app with the share
 * text as the body.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.util.AccountFinder;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

class ShareSmsClickListener implements View.OnClickListener {
    final ShareDialogClickListener parent;
    final Dialog dialog;
    final String shareText;

    ShareSmsClickListener(ShareDialogClickListener parent, Dialog dialog, String shareText) {
        this.parent = parent;
        this.dialog = dialog;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        Account account = AccountFinder.findVerifiedCloudAccount();

        // The address is the verified cloud account's email when one exists, otherwise the default
        // account's email from preferences.
        String address = account != null ? account.getEmail()
                : Preferences.getPreferences(this.parent.activity.getApplicationContext())
                .getDefaultAccount().getEmail();

        // When this check passes, the in-app sender is used and the method returns; otherwise
        // control falls through to the system intent.
        if (PhoneUtils.isSmsCapable(this.parent.activity, address, this.parent.activity.account.getEmail())) {
            SendingSmsActivity.start(this.parent.activity, this.parent.activity.account, this.shareText);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", this.shareText);
        // The sms_body extra and this MIME type address the platform's messaging app.
        intent.setType("vnd.android-dir/mms-sms");

        this.parent.activity.startActivity(intent);
    }
}
