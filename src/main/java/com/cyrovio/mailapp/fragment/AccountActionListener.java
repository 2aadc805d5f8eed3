/*
 * Callback contract for account actions: an account being selected, renamed, updated with a new
 * email and name, removed, or checked.
 */
package com.cyrovio.mailapp.fragment;

import com.fsck.k9.Account;

public abstract interface AccountActionListener {

    void onAccountSelected(Account account);

    void onAccountRenamed(Account account, String newName);

    void onAccountUpdated(Account account, String newEmail, String newName);

    void onAccountRemoved(Account account);

    void onAccountChecked(Account account);

}
