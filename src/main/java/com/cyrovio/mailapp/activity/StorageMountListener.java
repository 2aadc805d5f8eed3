/*
 * Refreshes the accounts screen whenever a storage volume is mounted or unmounted; the root path
 * is ignored in both cases.
 */
package com.cyrovio.mailapp.activity;

import com.fsck.k9.mail.store.StorageManager;

class StorageMountListener implements StorageManager.StorageListener {
    final Accounts accounts;

    StorageMountListener(Accounts a) {
        this.accounts = a;
    }

    @Override
    public void onMount(String root) {
        this.accounts.refreshAccounts();
    }

    @Override
    public void onUnmount(String root) {
        this.accounts.refreshAccounts();
    }
}
