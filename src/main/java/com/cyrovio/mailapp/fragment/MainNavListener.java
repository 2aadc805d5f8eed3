package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.DrawableRes;
import com.fsck.k9.Account;
import com.fsck.k9.BaseAccount;
import com.fsck.k9.AccountStats;
import com.fsck.k9.controller.MessagingListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Feeds the drawer badges: the inbox and bill unread counts, and the current account's other
 * folders with their unread counts, through StatsUpdater.
 */
class MainNavListener extends MessagingListener {
    final MainActivityNavigationFragment fragment;
    final StatsUpdater updater;
    private final Map<String, NavItem> folders = new TreeMap<String, NavItem>();
    private Account shown;

    MainNavListener(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
        this.updater = new StatsUpdater(fragment);
    }

    @Override
    public void accountStatusChanged(BaseAccount account, AccountStats stats) {
        if (account != null && account.equals(fragment.currentAccount) && fragment.navAdapter != null) {
            updater.updateStats(stats);
        }
    }

    @Override
    public void folderStatusChanged(Account account, String folder, int unread) {
        Account current = fragment.currentAccount;
        if (current == null || !current.equals(account) || fragment.navAdapter == null) {
            return;
        }
        ArrayList<NavItem> list;
        synchronized (folders) {
            if (shown != current) {
                folders.clear();
                shown = current;
            }
            if (folder.equals(current.getInboxFolderName())) {
                fragment.unreadCount = unread;
            } else if ("我的账单".equals(folder)) {
                fragment.flaggedCount = unread;
            } else {
                NavItem item = new NavItem(fragment);
                item.title = folder.equals(current.getOutboxFolderName()) ? "未发送" : folder;
                item.summary = folder;
                item.count = unread;
                item.icon = DrawableRes.drawer_inbox;
                folders.put(folder, item);
            }
            list = new ArrayList<NavItem>(folders.values());
        }
        StatsUpdater.access$3600(updater, list);
    }
}
