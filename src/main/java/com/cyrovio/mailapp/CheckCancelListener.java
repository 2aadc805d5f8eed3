/*
 * Handles cancelling the settings-check dialog. It stops the running check and dismisses the
 * progress helper. It then removes the half-created account's local store and its preferences
 * entry, and makes the next button clickable again.
 */
package com.cyrovio.mailapp;

import android.content.DialogInterface;
import android.util.Log;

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
        // Storage errors are only logged, so the preferences entry below is still deleted.
        try {
            if (this.activity.account != null) {
                this.activity.account.getLocalStore().delete();
            }
        } catch (UnavailableStorageException e) {
            Log.e("CheckCancelListener", "Account storage unavailable while removing account", e);
        } catch (MessagingException e2) {
            Log.e("CheckCancelListener", "Could not remove account", e2);
        }
        // Both removals are skipped when no account was created yet.
        if (this.activity.account != null) {
            com.fsck.k9.Preferences.getPreferences(this.activity).deleteAccount(this.activity.account);
        }
        // Lets the user start another attempt.
        this.activity.nextButton.setClickable(true);
    }
}
