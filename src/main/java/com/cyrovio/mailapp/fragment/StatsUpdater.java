/*
 * Moves account list and statistics updates for the navigation fragment onto the UI thread by
 * posting RefreshAccountListRunnable or ApplyStatsRunnable to the activity.
 */
package com.cyrovio.mailapp.fragment;

import com.fsck.k9.AccountStats;

import java.util.List;

class StatsUpdater {
    final MainActivityNavigationFragment fragment;
    StatsUpdater(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Static entry that lets callers holding an updater reach the private updateAccounts.
     */
    static void access$3600(StatsUpdater updater, List list) {
        updater.updateAccounts(list);
    }
    private void updateAccounts(List<NavItem> cloudAccounts) {
        this.fragment.activity.runOnUiThread(new RefreshAccountListRunnable(this, cloudAccounts));
    }
    public void updateStats(AccountStats treeStats) {
        this.fragment.activity.runOnUiThread(new ApplyStatsRunnable(this, treeStats));
    }
}
