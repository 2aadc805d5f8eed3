package com.cn21.android.utils;

import android.app.Activity;

import com.cn21.android.util.AsyncFramework;

/**
 * Hands a newly set-up mailbox's login name and password to the carrier's sign-in service (a hosted
 * service): a plain stand-in that sends nothing.
 */
public class AccountDataTask extends AsyncFramework<String, Void, Void> {
    public AccountDataTask(Activity activity) {
    }

    @Override
    protected Void doInBackground(String... loginAndPassword) {
        return null;
    }
}
