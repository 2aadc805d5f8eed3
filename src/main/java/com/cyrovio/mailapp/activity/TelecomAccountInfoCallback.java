/*
 * Fills the login form from the account info returned by AccountInfoLoader, then prepares the
 * layout; a result without a userID is ignored.
 */
package com.cyrovio.mailapp.activity;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

import com.cn21.android.utils.AccountInfoListener;

class TelecomAccountInfoCallback implements AccountInfoListener {
	
	final TelecomLoginClickListener parent;
	
	TelecomAccountInfoCallback(TelecomLoginClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAccountInfo(AccountInfoResult accountInfoResult) {
        if (accountInfoResult.userID != null) {
            String userId = accountInfoResult.userID;
            // A userID without '@', such as 'abc', gets the fixed domain suffix appended to form a
            // full address.
            if (!userId.contains("@")) {
                userId = userId + "@189.cn";
            }

            parent.activity.userEdit.setText(userId);
            // The cursor is moved to the end of the text only when the field has focus.
            if (parent.activity.userEdit.isFocused()) {
            	parent.activity.userEdit.setSelection(userId.length());
            }

            parent.activity.passwordEdit.setText(accountInfoResult.password);
            if (parent.activity.passwordEdit.isFocused()) {
            	parent.activity.passwordEdit.setSelection(accountInfoResult.password.length());
            }
            
            parent.activity.onPrepareLayout();
        }
	}

}
