/*
 * Removes one account after the user confirms. Its local store, caches and SMS conversation are
 * cleared, it is announced as canceled and dropped from preferences, and it stops being the active
 * account if it was. When the accounts array passed in had one entry, the gesture password is
 * cleared and the activity closes; otherwise the first available account becomes the default and
 * is opened.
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
import com.fsck.k9.BaseAccount;
import com.fsck.k9.controller.MessagingController;

class DeleteSingleAccountCallback implements DialogClickListener {
	
	final MailSetCustomActivity activity;
	
	final Account account;
	
	final BaseAccount[] accounts;
	
	DeleteSingleAccountCallback(MailSetCustomActivity activity, Account account, BaseAccount[] accounts) {
		this.activity = activity;
		this.account = account;
		this.accounts = accounts;
	}

	@Override
	public void cancelClicked(TextView clickView) {
	}

	@Override
	public void yesClicked(TextView clickView, Dialog dialog) {
		// Account is the field's declared type, so this test fails only when account is null, and
		// then only the dialog is dismissed.
		if (this.account instanceof Account) {
            
	        Account delAccount = this.account;
	        // Failures here are swallowed so the account is still removed from preferences.
	        try {
	            String email = delAccount.getEmail();
	            delAccount.getLocalStore().delete();	    
	            AccountCacheUtils.clearCache(activity, email);
	            SqliteSmsHistoryDao.clearConversation(activity.getApplicationContext(), email);
	        } 
	        catch (Exception e) {
	        }
			MessagingController.getInstance(activity.getApplication()).notifyAccountCancel(activity, delAccount);
		    Preferences.getPreferences(activity).deleteAccount(delAccount);		
            // Clear the active account if it was the deleted one
            String activeAccountUuid = ((MailCorpApp)activity.getApplication()).getActiveAccountUuid();
            if(activeAccountUuid != null && activeAccountUuid.equals(delAccount.getUuid())) {
                ((MailCorpApp)activity.getApplication()).setActiveAccount((String) null);
            }
		    MailCorpApp.setServicesEnabled(activity);	
		    
			// A one-entry array is treated as the last account being removed. The dialog is
			// dismissed here because the return skips the dismiss below.
			if(this.accounts.length == 1) {
	    		GesturePasswordStore.clearPassword(activity);
	    		
				MailSetSelectActivity.setDeleteNotice(activity, true);
				
				activity.finish();
				
				dialog.dismiss();	
				return;
			}
			
			// Switch to the first available account
			for (Account remainingAccount : Preferences.getPreferences(activity).getAccounts()) {
				if (remainingAccount.isAvailable(activity)) {
					Preferences.getPreferences(activity).setDefaultAccount(remainingAccount);
					MainFunctionActivity.start(activity, remainingAccount, remainingAccount.getAutoExpandFolderName());
					break;
				}
			}
			
			activity.finish();				
		}		
		
		dialog.dismiss();		
	}
}
