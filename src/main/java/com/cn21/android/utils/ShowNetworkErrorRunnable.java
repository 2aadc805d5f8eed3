/*
 * Closes any showing progress dialog, then shows the network error message only while the
 * framework exists and was not cancelled, so a cancelled upgrade stays quiet.
 */
package com.cn21.android.utils;

class ShowNetworkErrorRunnable implements Runnable {
    final AppUpgradeManager owner;

    ShowNetworkErrorRunnable(AppUpgradeManager appupgrademanager)
    {
        super();
        owner = appupgrademanager;
    }

    public void run()
    {
        if(owner.progressDialog != null && owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();
        if(owner.framework != null && !owner.framework.isCancelled())
            PhoneUtils.showMessage(owner.activity.getApplicationContext(), "\u7F51\u7EDC\u670D\u52A1\u5F02\u5E38");
    }
}
