/*
 * Confirm handler that removes every account. For each one, it deletes the local store, the
 * cached, SMS-record and contact data, then deletes the account through MessageController, removes
 * it from AccountManager, and updates enabled services. Afterwards it clears the active account,
 * refreshes the list, flags the change, stops the mail service, and closes the dialog.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.utils.AccountCacheUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.mailcontact.db.MailContactDb;
import com.cyrovio.mailapp.service.MailService2;
import com.cyrovio.mailapp.smsrecord.dao.sqlite.SqliteSmsHistoryDao;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.controller.MessageController;

class DeleteAccountsConfirm implements DialogClickListener {
	final Accounts accounts;

	DeleteAccountsConfirm(Accounts accounts) {
		this.accounts = accounts;
	}

	@Override
	public void cancelClicked(TextView t) {;
	}

	@Override
	public void yesClicked(TextView t, Dialog d) {
		for (Account account : AccountManager.getInstance(accounts).getAccounts()) {
            // Cleanup exceptions are swallowed, so the account is still deleted and removed below.
            // A failure part way through skips that account's remaining cleanup steps.
            try{
                account.getLocalStore().delete();
                
                AccountCacheUtils.clearCache(accounts, account.getEmail());
                // 清除短信新邮件提示记录
                SqliteSmsHistoryDao.clearConversation(accounts.getApplicationContext(),
                        account.getEmail());
                
                // 清除联系人数据
                AccountCacheUtils.clearCache(accounts, account.getEmail());
                MailContactDb mailContactDb = new MailContactDb(accounts
                        .getApplicationContext(), account.getEmail());
                mailContactDb.clear();
            } catch(Exception e){
            } 
            // Runs for each account whether or not the local cleanup above succeeded.
            MessageController.getInstance(accounts.getApplication())
                    .deleteAccount(accounts, account);
            AccountManager.getInstance(accounts).removeAccount(account);
            MailCorpApp.setServicesEnabled(accounts);
        }
		((MailCorpApp)accounts.getApplication()).setActiveAccount(null);
		// Refreshed only after the loop, so the list reflects every removal at once.
		accounts.refreshAccounts();
		accounts.accountsChanged = true;
		// Stops the mail service once the loop has removed all accounts.
		MailService2.getInstance().stop();
		d.dismiss();
	}
}
