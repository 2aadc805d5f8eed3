/*
 * Handles the account dialog: Yes passes the selected entry to MessagingController.recreate only
 * when it is an Account and then dismisses the dialog either way, while Cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.fsck.k9.Account;
import com.fsck.k9.controller.MessagingController;

class DeleteAccountDialogListener implements DialogClickListener {
	Accounts accounts;
	DeleteAccountDialogListener(Accounts accounts) {
		this.accounts = accounts;
	}
	
	@Override
	public void cancelClicked(TextView v) {
	}

	@Override
	public void yesClicked(TextView v, Dialog dialog) {
		if (accounts.selectedAccount instanceof Account) {
			Account account = (Account)accounts.selectedAccount;
			MessagingController.getInstance(accounts.getApplication()).recreate(account, null);
		}
		
		dialog.dismiss();
	}
}
