package com.cn21.android.utils;

import android.app.Activity;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;

import java.util.ArrayList;
import java.util.List;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;

/**
 * Asks the carrier's sign-in service (a hosted service; its stand-in knows no account) for this
 * phone's mailbox and password, and hands the answer to the listener.
 */
public class AccountInfoLoader extends AsyncLoadTask<Void, Void, AccountInfoResult> {
    /** Answers that arrived while no screen listened. */
    public static final List<AccountInfoResult> cachedResults = new ArrayList<AccountInfoResult>();

    private AccountInfoListener listener;

    public AccountInfoLoader(Activity activity, CloudClient client, boolean interactive) {
        super(client);
    }

    public static void clearCache() {
        synchronized (cachedResults) {
            cachedResults.clear();
        }
    }

    public void setListener(AccountInfoListener listener) {
        this.listener = listener;
    }

    public void setCallback(AccountInfoListener listener) {
        setListener(listener);
    }

    @Override
    protected AccountInfoResult doInBackground(Void... params) {
        return new AccountInfoResult();
    }

    @Override
    protected void onPostExecute(AccountInfoResult result) {
        release();
        // No account from the SIM: stay silent, so the lookup by phone number goes on.
        if (result.userID == null) {
            return;
        }
        if (listener != null) {
            listener.onAccountInfo(result);
        } else {
            synchronized (cachedResults) {
                cachedResults.add(result);
            }
        }
    }
}
