package com.cyrovio.mailapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn21.android.utils.AccountUtils;
import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.report.AccountFlowManager;

/**
 * On a network change, books the traffic so far under the old network type (wifi or mobile),
 * then switches the type.
 */
public class Mail189Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String email = ((MailCorpApp) context.getApplicationContext()).getActiveAccountEmail();
        if (email != null) {
            AccountFlowManager.getInstance().commitFlow(email);
        }
        NetworkInfo info = AccountUtils.getActiveNetworkInfo(context);
        if (info != null) {
            MailCorpApp.onWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }
}
