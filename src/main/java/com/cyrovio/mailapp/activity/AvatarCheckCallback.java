/*
 * Handles the result of the bound-mobile lookup started by AccountCheckRunnable. It stores the
 * returned string on MainActivity and updates the corporate account's phone-bound flag.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.CorpAccount;
import com.cyrovio.mailapp.util.UnboundNotifier;
import com.cyrovio.mailapp.corpmailapi.ResultCallback;
import com.fsck.k9.K9;

class AvatarCheckCallback implements ResultCallback {
	final AccountCheckRunnable parent;

	AvatarCheckCallback(AccountCheckRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(String avartarUrl) {
		// A failed lookup (null) leaves the account's bound state as it is.
		if(avartarUrl == null) {
			return;
		}
		// The string is stored even when the account is already marked bound.
		parent.activity.boundMobile = avartarUrl;
    	
    	// Only an account not yet marked bound is changed. An empty result marks it unbound and
    	// posts a notification, and any other result marks it bound.
    	if(!((CorpAccount)parent.activity.currentAccount).isMobileBound()) {
    		if(parent.activity.boundMobile.equals("")) {
    			((CorpAccount)parent.activity.currentAccount).setPhoneBound(false);
    			UnboundNotifier.showUnboundNotification(K9.app);
    		} else {
    			((CorpAccount)parent.activity.currentAccount).setPhoneBound(true);
    		}
    	}
	}
}
