/*
 * Posted by onNetworkError; shows the no-network string resource through the fragment's shared
 * toast object. It holds the activity's monitor, the same one OperationSuccessToast takes around
 * that toast.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.StringRes;

class NetworkErrorToast implements Runnable {
    final MessageListUpdater updater;

    NetworkErrorToast(MessageListUpdater v) {
        updater = v;
    }

    public void run() {
        synchronized (updater.fragment.activity) {
            PhoneUtils.showToastRes(updater.fragment.toast, updater.fragment.activity, StringRes.app_network_unconnect, Toast.LENGTH_SHORT);
        }
    }
}
