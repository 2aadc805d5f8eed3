/*
 * Applies new account statistics to the navigation drawer on the UI thread, where
 * StatsUpdater.updateStats posts it. It stores the stats on the fragment and copies the
 * flagged-message count into the first item of kind 5 and into cloudCount. The adapter is then
 * told to redraw.
 */
package com.cyrovio.mailapp.fragment;

import com.fsck.k9.AccountStats;

import java.util.Iterator;

class ApplyStatsRunnable implements Runnable {

    final StatsUpdater outer;
    final AccountStats stats;
    ApplyStatsRunnable(StatsUpdater updater, AccountStats accountStats) {
        super();
        outer = updater;
        stats = accountStats;
    }

    @Override
    public void run() {
        this.outer.fragment.accountStats = this.stats;
        // Locks the same groups object that RefreshAccountListRunnable holds while swapping
        // navItems, so this walk never sees a half-replaced list.
        synchronized (this.outer.fragment.navAdapter.groups) {
            Iterator<NavItem> iterator = this.outer.fragment.navAdapter.navItems.iterator();
            while (iterator.hasNext()) {
                NavItem navitem = iterator.next();
                if (navitem.kind == 5) {
                    navitem.count = this.outer.fragment.accountStats.flaggedMessageCount;
                    this.outer.fragment.cloudCount = this.outer.fragment.accountStats.flaggedMessageCount;
                    // Only the first item of kind 5 is updated; later ones keep their count.
                    break;
                }
            }
            if (this.outer.fragment.navAdapter != null) {
                this.outer.fragment.navAdapter.notifyDataSetChanged();
            }
        }
    }
}
