package com.cn21.android.utils;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

/** Hears the account the carrier's sign-in service knows for this phone. */
public interface AccountInfoListener {
    void onAccountInfo(AccountInfoResult result);
}
