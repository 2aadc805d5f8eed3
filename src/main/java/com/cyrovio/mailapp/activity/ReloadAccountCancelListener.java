/*
 * Handles cancellation of a check on an existing account. It stops the check and pending cloud
 * requests, then keeps the account rather than deleting it, unlike CheckSettingsCancelListener.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

import com.cyrovio.mailapp.activity.setup.AccountSetupCheckSettings;
import com.fsck.k9.Preferences;

class ReloadAccountCancelListener implements DialogInterface.OnCancelListener {

	final MailSetCustomActivity activity;
	
	final AccountSetupCheckSettings settings;
	
	ReloadAccountCancelListener(MailSetCustomActivity activity, AccountSetupCheckSettings settings) {
		this.activity = activity;
		this.settings = settings;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		settings.cancel();
        activity.getCloudClient().cancelAll();

        /*
         * Reload the account from the preferences when the check is canceled.
         */
        Preferences.getPreferences(activity).loadAccounts();
        activity.account = Preferences.getPreferences(activity).getAccount(activity.accountUuid);
	}

}
