/*
 * Turns a spinner selection on the compose screen into an account switch. It packs the chosen
 * account's uuid and first identity into an Intent under ChooseAccount's extra keys and hands it
 * to MessageCompose.onAccountChosen.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fsck.k9.Account;

class AccountSelectedListener implements AdapterView.OnItemSelectedListener {
	final MessageCompose compose;
	final Account[] accounts;

	AccountSelectedListener(MessageCompose compose, Account[] accounts) {
		this.compose = compose;
		this.accounts = accounts;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent();
		// position indexes accounts directly, so the array must follow the adapter's item order.
		i.putExtra(ChooseAccount.EXTRA_ACCOUNT, accounts[position].getUuid());
		i.putExtra(ChooseAccount.EXTRA_IDENTITY,
				accounts[position].getIdentity(0));
		MessageCompose.onAccountChosen(compose, i);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

}
