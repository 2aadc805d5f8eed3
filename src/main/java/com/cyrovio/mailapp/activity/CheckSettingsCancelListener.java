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
		// Cancel the check and pending cloud requests before the account data below is deleted.
		settings.cancel();
        activity.getCloudClient().cancelAll();

        /*
         * Remove the account's store and preferences when the check is canceled.
         */
        try {
            if (activity.account != null) {
                // If the store delete throws, the preferences entry is removed in the handlers below.
                activity.account.getLocalStore().delete();
                Preferences.getPreferences(activity).deleteAccount(activity.account);
            }
        } catch (UnavailableStorageException use) {
            Log.e("CheckSettingsCancel", "Local store unavailable while deleting account", use);
            Preferences.getPreferences(activity).deleteAccount(activity.account);
        } catch (MessagingException e) {
            Log.e("CheckSettingsCancel", "Failed to delete local store of account", e);
            Preferences.getPreferences(activity).deleteAccount(activity.account);
        }
        // Runs whether or not deletion succeeded, so saving can be tried again.
        activity.saveButton.setClickable(true);
	}
}
