package com.cyrovio.mailapp;

import android.content.DialogInterface;

import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.UnavailableStorageException;

class CheckCancelListener implements DialogInterface.OnCancelListener {
    final CorpmailSetupActivity activity;
    final AccountSetupCheckSettings settings;

    CheckCancelListener(CorpmailSetupActivity activity, AccountSetupCheckSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.settings.cancel();
        this.activity.getUtilHelper().dismiss();
        try {
            if (this.activity.account != null) {
                this.activity.account.P().delete();
                com.fsck.k9.j.a(this.activity).a(this.activity.account);
            }
        } catch (UnavailableStorageException e) {
        } catch (MessagingException e2) {
        }
        CorpmailSetupActivity.nextButton.setClickable(true);
    }
}
