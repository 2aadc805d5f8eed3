/*
 * Dismisses the loading dialog on the UI thread; checkUpgrade sets checkingDialog before it starts
 * the check thread.
 */
package com.cn21.android.utils;

class DismissCheckingDialogRunnable implements Runnable {
    final AppUpgradeManager owner;

    DismissCheckingDialogRunnable(AppUpgradeManager appupgrademanager)
    {
        super();
        owner = appupgrademanager;
    }

    public void run()
    {
        owner.checkingDialog.dismiss();
    }
}
