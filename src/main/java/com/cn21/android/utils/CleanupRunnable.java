/*
 * Run on the UI thread after an upgrade failure; it only stops the progress poll and leaves the
 * framework running.
 */
package com.cn21.android.utils;

class CleanupRunnable implements Runnable {
    final AppUpgradeManager owner;

    CleanupRunnable(AppUpgradeManager appupgrademanager)
    {
        super();
        owner = appupgrademanager;
    }

    public void run()
    {
        owner.stopProgressUpdates();
    }
}
