package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.activity.MenuMoreActivity;

/**
 * The account-list switch shows or hides the account list; the settings button opens the settings
 * menu.
 */
class AccountEntryClickListener implements View.OnClickListener {
    final MainActivityNavigationFragment fragment;

    AccountEntryClickListener(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if (view.getId() == ViewIds.account_setting) {
            MenuMoreActivity.start(fragment.activity, fragment.currentAccount, fragment.currentAccount.getInboxFolderName());
        } else if (fragment.isAccountListVisible()) {
            fragment.hideAccountList();
        } else {
            fragment.showAccountList();
        }
    }
}
