/*
 * Single callback through which a listener learns that an account has changed.
 */
package com.cyrovio.mailapp.fragment;

import com.fsck.k9.Account;

public interface AccountListener {

    void onAccountChanged(Account account);
}
