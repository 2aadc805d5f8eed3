/*
 * Rebuilds the navigation drawer items on the UI thread from the current account and a new account
 * list, posted by StatsUpdater.
 */
package com.cyrovio.mailapp.fragment;

import java.util.List;

class RefreshAccountListRunnable implements Runnable {

    final List accounts;
    final StatsUpdater outer;
    RefreshAccountListRunnable(StatsUpdater updater, List accountList) {
        outer = updater;
        accounts = accountList;
    }

    @Override
    public void run() {
        // Held for the whole rebuild so ApplyStatsRunnable cannot walk navItems while it is being
        // replaced.
        synchronized (this.outer.fragment.navAdapter.groups) {
            this.outer.fragment.navAdapter.navItems = this.outer.fragment.buildDrawerItems(this.outer.fragment.currentAccount);
            this.outer.fragment.navAdapter.groups.set(0, this.outer.fragment.navAdapter.navItems);
            this.outer.fragment.navAdapter.accountItems.clear();
            this.outer.fragment.navAdapter.accountItems.addAll(this.accounts);
            // The first rebuilt item takes unreadCount, so buildDrawerItems has to return at least
            // one item.
            this.outer.fragment.navAdapter.navItems.get(0).count = this.outer.fragment.unreadCount;
            for (NavItem item : this.outer.fragment.navAdapter.navItems) {
                if (item.title == "我的账单") {
                    item.count = this.outer.fragment.flaggedCount;
                    break;
                }
            }
        }
        // The redraw is requested after the lock is released.
        this.outer.fragment.navAdapter.notifyDataSetChanged();
    }
}
