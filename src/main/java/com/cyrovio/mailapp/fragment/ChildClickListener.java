package com.cyrovio.mailapp.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.fsck.k9.Account;

/**
 * Opens a drawer entry by its kind (0 folder, 1 contacts, 2 cloud, 3 attachments, 4 club page) and
 * closes the drawer.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final MainActivityNavigationFragment fragment;

    ChildClickListener(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onChildClick(ExpandableListView parent, View view, int group, int child, long id) {
        NavItem item = (NavItem) fragment.navAdapter.getChild(group, child);
        Account account = fragment.currentAccount;
        AccountActionListener listener = fragment.accountSwitchListener;
        switch (item.kind) {
            case 1:
                listener.onAccountSelected(account);
                break;
            case 2:
                listener.onAccountRemoved(account);
                break;
            case 3:
                listener.onAccountChecked(account);
                break;
            case 4:
                listener.onAccountRenamed(account, "");
                break;
            default:
                listener.onAccountUpdated(account, group == 0 && child == 0 ? account.getInboxFolderName() : item.summary, null);
        }
        fragment.selectedPosition = child;
        fragment.drawerCallback.onItemSelected(null);
        return true;
    }
}
