/*
 * Forwards a click to the activity's onAccountAction, passing the account the activity holds at
 * click time rather than at construction.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class AccountActionClickListener implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	AccountActionClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onAccountAction(activity.account);
	}

}
