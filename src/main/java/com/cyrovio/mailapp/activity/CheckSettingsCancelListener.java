/*
 * Handles cancellation of an account settings check dialog. It stops the check and every pending
 * cloud request, removes the account's local store and its preferences entry, and finally lets the
 * save button accept clicks again.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;
import android.util.Log;

import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.UnavailableStorageException;

class CheckSettingsCancelListener implements DialogInterface.OnCancelListener {

	final MailSetCustomActivity activity;
	
	final AccountSetupCheckSettings settings;
	
	CheckSettingsCancelListener(MailSetCustomActivity activity, AccountSetupCheckSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The check and pending requests are stopped first, before the account they work on is
		// deleted.
		settings.cancel();
        activity.getCloudClient().cancelAll();

        /*
         * Remove the account's store and preferences when the check is canceled.
         */
        try {
            if (activity.account != null) {
                activity.account.getLocalStore().delete();
            }
        } catch (UnavailableStorageException use) {
            Log.e("CheckSettingsCancel", "Local store unavailable while deleting account", use);
        } catch (MessagingException e) {
            Log.e("CheckSettingsCancel", "Failed to delete local store of account", e);
        }
        // The preferences entry is removed also when the store delete throws.
        if (activity.account != null) {
            Preferences.getPreferences(activity).deleteAccount(activity.account);
        }
        // Restores the save button so the user can start a new check.
        activity.saveButton.setClickable(true);
	}
}
