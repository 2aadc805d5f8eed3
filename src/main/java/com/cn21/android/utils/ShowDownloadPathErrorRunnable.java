/*
 * On the UI thread, tells the user that the download save path failed and stops the progress poll.
 */
package com.cn21.android.utils;

class ShowDownloadPathErrorRunnable implements Runnable {
    final AppUpgradeManager owner;

    ShowDownloadPathErrorRunnable(AppUpgradeManager appupgrademanager)
    {
        super();
        owner = appupgrademanager;
    }

    public void run()
    {
        PhoneUtils.showMessage(owner.activity.getApplicationContext(), "下载保存路径异常");
        owner.stopProgressUpdates();
    }
}
