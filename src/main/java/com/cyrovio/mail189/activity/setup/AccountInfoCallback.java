/*
 * Fills the setup screen's account and password fields from an account-info result, but only when
 * that result carries a userID. It also marks the setup as filled from this source, so a pending
 * AccountLookupTask drops its own result. It first cancels the setup helper's outstanding
 * requests, then runs the setup's onPrepareLayout with the new values.
 */
package com.cyrovio.mail189.activity.setup;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

import com.cn21.android.utils.AccountInfoListener;

class AccountInfoCallback implements AccountInfoListener {

    final M189AccountSetup setup;
	AccountInfoCallback(M189AccountSetup M189AccountSetup) {
		this.setup = M189AccountSetup;
	}

	@Override
	public void onAccountInfo(AccountInfoResult accountInfoResult) {
		setup.getUtilHelper().cancelAll();

		// The flag is set under the setup's monitor because AccountLookupTask reads it under the
		// same lock from its worker thread.
		synchronized(setup) {
			setup.fromAccountInfo = true;
		}
		
		if(accountInfoResult.userID != null) {
			String email = null;
			
			if(accountInfoResult.userID.contains("@")) {
				email = accountInfoResult.userID.substring(0, accountInfoResult.userID.indexOf("@"));
			} else {
				email = accountInfoResult.userID;
			}
			
			setup.accountInput.setText(email);
			if(setup.accountInput.isFocused()) {
				setup.accountInput.setSelection(email.length());
			}
			
			setup.passwordInput.setText(accountInfoResult.password);
			if(setup.passwordInput.isFocused()) {
				setup.passwordInput.setSelection(accountInfoResult.password.length());
			}
			
			setup.onPrepareLayout();
		}
	}
}
