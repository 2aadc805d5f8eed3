/*
 * Posted by showOperationSuccess; shows a short success toast through the fragment's shared toast
 * object. It holds the activity's monitor, as NetworkErrorToast does.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;

class OperationSuccessToast implements Runnable {
    final MessageListUpdater updater;

    OperationSuccessToast(MessageListUpdater v) {
        updater = v;
    }

    public void run() {
        synchronized (updater.fragment.activity) {
            PhoneUtils.showToast(updater.fragment.toast, updater.fragment.activity, "操作成功", Toast.LENGTH_SHORT);
        }
    }
}
