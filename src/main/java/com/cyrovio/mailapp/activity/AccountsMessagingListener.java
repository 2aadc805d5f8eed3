/*
 * Relays mail controller callbacks to the Accounts screen, keeping the per-account stats map and
 * the running unread total stored on the Accounts object, and driving its handler for the title,
 * progress and list refresh. Each status report removes the account from pendingAccounts and turns
 * the number of finished accounts into a progress value on a 0–10000 scale. Folder changes re-read
 * the account's stats and feed them through the same status path, and sync start, finish and
 * failure toggle the progress indicator after the base class has handled them.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.fsck.k9.Account;
import com.fsck.k9.AccountStats;
import com.fsck.k9.BaseAccount;
import com.fsck.k9.controller.MessageController;

class AccountsMessagingListener extends MessagingListener {
    final Accounts accounts;

    AccountsMessagingListener(Accounts accounts) {
        this.accounts = accounts;
    }

    @Override
    public void resetProgress() {
        accounts.handler.refreshTitle();
    }

    @Override
    public void accountSizeChanged(Account account, long oldSize, long newSize) {
        accounts.handler.accountSizeChanged(account, oldSize, newSize);
    }

    @Override
    public void accountStatusChanged(BaseAccount account, com.fsck.k9.AccountStats stats) {
        // The old stats are read before the new ones are stored, so that only the change is added
        // to the running unread total below.
        com.fsck.k9.AccountStats oldStats = accounts.accountStats.get(account.getUuid());
        int unreadMessageCount = 0;
        if (oldStats != null) {
            unreadMessageCount = oldStats.unreadMessageCount;
        }

        // A null report still stores an entry for this uuid, as a fresh stats object marked
        // unavailable.
        if (stats == null) {
            stats = new com.fsck.k9.AccountStats();
            stats.available = false;
        }

        accounts.accountStats.put(account.getUuid(), stats);
        // Only Account instances add to the unread total; other BaseAccount types only update their
        // stored stats.
        if (account instanceof Account) {
            // Adding only the difference keeps the total correct when the same account reports
            // more than once: with 3 stored and 5 reported, the total rises by 2.
            accounts.unreadMessageCount = accounts.unreadMessageCount + (stats.unreadMessageCount - unreadMessageCount);
        }

        accounts.handler.dataChanged();
        accounts.pendingAccounts.remove(account);

        // Once the last pending account has reported, progress jumps straight to the full 10000
        // and the return skips the proportional calculation.
        if (accounts.pendingAccounts.isEmpty()) {
            accounts.handler.progress(10000);
            accounts.handler.refreshTitle();
            
            return;
        }

        // The division truncates before the multiply: with 3 adapter rows and 1 still pending,
        // 10000 / 3 = 3333, and 3333 * 2 = 6666.
        int toDo = 10000 / accounts.accountsAdapter.getCount() * (accounts.accountsAdapter.getCount() - accounts.pendingAccounts.size());
        
        accounts.handler.progress(toDo);
    }

    @Override
    public void folderStatusChanged(Account account, String folderName, int unreadMessageCount) {
        try {
            // Any exception from reading the stats is logged and dropped, so a folder update never
            // reaches the caller as a failure.
            com.fsck.k9.AccountStats stats = account.getStats(accounts);

            if (stats == null) {
                Log.w("k9", "Unable to get account stats");
            } else {
                accountStatusChanged(account, stats);
            }
        } catch (Exception e) {
            Log.e("k9", "Unable to get account stats", e);
        }
    }

    @Override
    public void synchronizeMailboxFailed(Account account, String folderName, String message) {
        super.synchronizeMailboxFailed(account, folderName, message);
        accounts.handler.progress(false);
    }

    @Override
    public void synchronizeMailboxFinished(Account account, String folderName,
                                           int totalMessagesInMailbox, int numNewMessages) {
    	// The controller's sync-finished handling runs before the base class's handling and before
    	// the progress indicator is turned off.
    	MessageController.getInstance(accounts.getApplication()).handleSyncFinished(accounts, account, accounts.controllerListener);
        super.synchronizeMailboxFinished(account, folderName, totalMessagesInMailbox, numNewMessages);
        accounts.handler.progress(false);
    }

    @Override
    public void synchronizeMailboxStarted(Account account, String folderName) {
        super.synchronizeMailboxStarted(account, folderName);

        accounts.handler.progress(true);
    }


}
