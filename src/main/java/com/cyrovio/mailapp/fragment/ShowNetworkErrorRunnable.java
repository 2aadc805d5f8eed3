/*
 * Posted by PayCenterTask when the key request fails for any reason other than cancellation; shows
 * a fixed error message on the activity.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.utils.PhoneUtils;

class ShowNetworkErrorRunnable implements Runnable{

    final PayCenterTask task;

    @Override
    public void run() {
        PhoneUtils.showMessage(this.task.fragment.activity, "网络服务异常，请稍候再试.");
    }

    ShowNetworkErrorRunnable(PayCenterTask task) {
        this.task = task;
    }
}
