/*
 * Runs on the saver's executor to store one avatar record. It stores either the given record as is
 * or the record the server returns for it, and uses the given one when the server returns nothing.
 */
package com.cyrovio.mailapp.corpmailapi.logo;

import android.util.Log;

import com.cyrovio.mailapp.corpmailapi.model.AccountAvatar;

import java.util.ArrayList;

class LogoSaveTask implements Runnable {

    final AccountAvatar account;
    final boolean saveOnly;
    final LogoSaver owner;

    LogoSaveTask(LogoSaver owner, boolean saveOnly, AccountAvatar account) {
        this.owner = owner;
        this.saveOnly = saveOnly;
        this.account = account;
    }

    @Override
    public void run() {
        if (saveOnly) {
            owner.logoStore.saveAvatar(account);
        } else {
            // queryHeaders takes a list, so the single account is wrapped in one and only the
            // first result is used.
            ArrayList<AccountAvatar> ressave = new ArrayList<AccountAvatar>();
            ressave.add(account);
            try {
                ArrayList<AccountAvatar> result = owner.accountRepo.queryHeaders(ressave);
                if (result != null && !result.isEmpty()) {
                    owner.logoStore.saveAvatar(result.get(0));
                } else {
                    owner.logoStore.saveAvatar(account);
                }
            } catch (Exception e) {
                Log.e("avatar", "get or save wrong:" + account.dEmailAccount);
                e.printStackTrace();
            }
        }

    }
}
