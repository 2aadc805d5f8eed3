/*
 * Records an account as active each time a sync of its inbox folder begins, passing the account's
 * address, the current default account's address and the account's alias to the report manager. A
 * single process-wide instance is created lazily; null accounts and other folders produce no
 * record.
 */
package com.cyrovio.mailapp.report;

import android.text.TextUtils;

import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.fsck.k9.Account;
import com.fsck.k9.controller.MessagingListener;

public class AccountSyncListener extends MessagingListener {
    private static AccountSyncListener instance = null;

    private AccountSyncListener() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static AccountSyncListener getInstance() {
        if(instance == null) {
            synchronized(AccountSyncListener.class) {
                if(instance == null) {
                    instance = new AccountSyncListener();
                }
            }
        }

        return instance;
    }

    @Override
    public void synchronizeMailboxStarted(Account account, String folder) {
        // Report the account status when synchronization of the inbox starts
        if (null != account) {
            String inbox = account.getInboxFolderName();
            // Reports only when the folder equals account.getInboxFolderName(); a null folder or empty getInboxFolderName() value
            // reports nothing.
            if(folder != null && !TextUtils.isEmpty(inbox) && inbox.equals(folder)) {
                String mailAddress = account.getEmail();
                String defmail;
                // Any failure, such as there being no default account, sends an empty default
                // address.
                try {
                    defmail = com.fsck.k9.Preferences.getPreferences(MailCorpApp.app).getDefaultAccount().getEmail();
                } catch (Exception e) {
                    defmail = "";
                }
                
                // The alias comes from AccountUtils for this address and is passed as returned.
                String aliasName = AccountUtils.getAliasName(MailCorpApp.app , mailAddress);
                MailCorpApp.reportManager.recordAccount(mailAddress, defmail, aliasName);
            }
        }
    }
}
