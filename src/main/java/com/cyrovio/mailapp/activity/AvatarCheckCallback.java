package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.util.UnboundNotifier;
import com.cyrovio.mailapp.corpmailapi.ResultCallback;
import com.fsck.k9.K9;

/**
 * Updates the account's mobile-bound flag from the bound-mobile lookup result.
 */
class AvatarCheckCallback implements ResultCallback {
	final AccountCheckRunnable parent;

	AvatarCheckCallback(AccountCheckRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(String avartarUrl) {
		parent.activity.boundMobile = avartarUrl;
		// Null is stored as "" so the equals check below cannot throw.
		if(parent.activity.boundMobile == null) {
			parent.activity.boundMobile = "";
		}
    	
    	// Accounts already marked bound are left untouched. Only an empty result fires an
    	// account-change notification.
    	if(!((CorpAccount)parent.activity.currentAccount).isMobileBound()) {
    		if(parent.activity.boundMobile.equals("")) {
    			((CorpAccount)parent.activity.currentAccount).setPhoneBound(false);
    			UnboundNotifier.showUnboundNotification(K9.y);
    		} else {
    			((CorpAccount)parent.activity.currentAccount).setPhoneBound(true);
    		}
    	}
	}
}
