// Replacement, written for this project, of the mail extension layer's account factory hook.
package com.cn21.android.k9ext.factory;

import android.content.Context;

import com.fsck.k9.Account;

public interface AccountProvider {
    Account createAccount(Context context);

    Account loadAccount(com.fsck.k9.Preferences accountManager, String accountUuid);
}
