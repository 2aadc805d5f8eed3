/*
 * Handles the confirm button of the account-removal dialog. For the account selected on the
 * Accounts screen, it wipes local data and clears the account as the current and the active
 * account. It then removes the account through the controller and the account manager, picks a new
 * default account and refreshes the list. The dialog is dismissed in every case, including when
 * the selection is not an Account.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.utils.AccountCacheUtils;
import com.cyrovio.mailapp.FeatureFlags;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.mailcontact.db.MailContactDb;
import com.cyrovio.mailapp.service.MailService2;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.controller.MessageController;

class AccountDeleteListener implements DialogClickListener {
	final Accounts accounts;
	AccountDeleteListener(Accounts accounts){
		this.accounts = accounts;
	}
	public void cancelClicked(TextView paramTextView)
	{
		
	}
	
	public void yesClicked(TextView paramTextView, Dialog paramDialog)
	{
		if (accounts.selectedAccount instanceof Account)
		    {
		      Account account = (Account)accounts.selectedAccount;
		      // Local cleanup runs first and any exception from it is swallowed, so the controller
		      // and account-manager removal below still happens; deletedEmail is kept on the
		      // activity.
		      try
		      {
		    	accounts.deletedEmail = account.getEmail();
		        account.getLocalStoreFile().delete();
		        AccountCacheUtils.clearAccountCache(accounts, accounts.deletedEmail);
		        SqliteSmsHistoryDao.clearConversation(accounts.getApplicationContext(), accounts.deletedEmail);
		        //以为删除了账号，所以删除了这个邮箱账号对应的联系人数据库
		        new MailContactDb(accounts.getApplicationContext(), accounts.deletedEmail).deleteDatabase();
		      }
		      catch (Exception localException1) {}
		      // The mail service's current-email record is cleared only when it names this
		      // account; a null record is left alone.
		      String currentEmail = MailService2.getInstance().getCurrentEmail();
		      if ((currentEmail != null) && (currentEmail.equals(account.getEmail())))
		      {
		        MailService2.getInstance().clearCurrentEmail();
		      }
		      MessageController.getInstance(accounts.getApplication()).deleteAccount(accounts, account);
		      AccountManager.getInstance(accounts).deleteAccount(account);
		      // Likewise, the app's active account is reset to null only if its uuid matches the
		      // deleted account's uuid.
		      String str = ((MailCorpApp)accounts.getApplication()).getActiveAccountUuid();
		      if ((str != null) && (str.equals(account.getUuid())))
		      {
		        ((MailCorpApp)accounts.getApplication()).setActiveAccount(null);
		      }
		      MailCorpApp.setServicesEnabled(accounts);
		      
		      // Picks a new default from the remaining accounts and stops at the first hit. With
		      // the preference flag on, the first address containing "@189.cn" wins and
		      // availability is not checked. With the flag off, the first account whose
		      // isAvailable returns true wins. If none qualifies, the default is left unchanged.
		      for (Account acc : AccountManager.getInstance(accounts).getAccounts()){
		    	  if (FeatureFlags.isPrefer189Account() == true) {
		    		  if (acc.getEmail().contains("@189.cn")) {
		    			  AccountManager.getInstance(accounts).setDefaultAccount(acc);
		    			  Accounts.defaultAccountUuid = acc.getUuid();
		    			  accounts.accountsAdapter.notifyDataSetChanged();
		    			  break;
		    		  }
		    	  }else if (acc.isAvailable(accounts))
		          {
		    		AccountManager.getInstance(accounts).setDefaultAccount(acc);
		    		Accounts.defaultAccountUuid = acc.getUuid();
		    		accounts.accountsAdapter.notifyDataSetChanged();
		    		break;
		          }
		      }
		      // refresh runs after the default update, and accountsChanged is set whenever a
		      // selected account was removed.
		      accounts.refresh();
		      accounts.accountsChanged = true;
		    }
		    paramDialog.dismiss();
		    
	}

}
