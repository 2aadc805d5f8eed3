/*
 * Handles the confirm dialog for removing every account. Each account's local store, caches and
 * stored SMS conversation are cleared, then the account is announced as canceled and dropped from
 * preferences. Afterwards the gesture password is cleared, no account stays active, the delete
 * notice is flagged and the activity closes.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.utils.AccountCacheUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.gesturelock.GesturePasswordStore;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;
import com.fsck.k9.controller.MessagingController;

class DeleteAllAccountsCallback implements DialogClickListener {
	
	final MailSetCustomActivity activity;
	
	DeleteAllAccountsCallback(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void cancelClicked(TextView clickView) {
	}

	@Override
	public void yesClicked(TextView clickView, Dialog dialog) {

		for (Account delAccount : Preferences.getPreferences(activity).getAccounts()) {
			// Failures in this block are swallowed so the remaining accounts are still processed.
			// If the store delete throws, that account's caches are left, but its preferences
			// entry is still removed.
			try {
			  delAccount.getLocalStore().delete();		
			  String email = delAccount.getEmail();
			  AccountCacheUtils.clearCache(activity, email);
			  SqliteSmsHistoryDao.clearConversation(activity.getApplicationContext(), email);
			  AccountCacheUtils.clearCache(activity, email);
			} 
			catch (Exception e) {
			}
			MessagingController.getInstance(activity.getApplication()).notifyAccountCancel(activity, delAccount);
			Preferences.getPreferences(activity).deleteAccount(delAccount);
			MailCorpApp.setServicesEnabled(activity);
		}
		
		GesturePasswordStore.clearPassword(activity);
		
		// Update active account
		((MailCorpApp)activity.getApplication()).setActiveAccount((String) null);
		
		MailSetSelectActivity.setDeleteNotice(activity, true);

		activity.finish();
		dialog.dismiss();
		
	}

}
