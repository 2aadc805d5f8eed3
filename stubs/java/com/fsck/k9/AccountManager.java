// Replacement, written for this project, of the mail library's account manager under the name AccountManager (com.fsck.k9.AccountManager).
package com.fsck.k9;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountManager extends Preferences {
    AccountManager(Context context) { super(context); }

    public static AccountManager getInstance(Context context) { return (AccountManager) getPreferences(context); }

    public SharedPreferences getSharedPreferences() { return getPreferences(); }

    public void saveAccount(Account account) { account.save(this); }

    public void removeAccount(Account account) { deleteAccount(account); }
}
