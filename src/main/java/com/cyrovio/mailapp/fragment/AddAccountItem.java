package com.cyrovio.mailapp.fragment;

import com.fsck.k9.BaseAccount;

/**
 * The last row of the drawer's account list, which opens account setup.
 */
class AddAccountItem implements BaseAccount {
    final MainActivityNavigationFragment fragment;

    AddAccountItem(MainActivityNavigationFragment fragment) {
        this.fragment = fragment;
    }

    public String getDescription() {
        return "添加帐号";
    }

    public String getEmail() {
        return "添加帐号";
    }

    public String getUuid() {
        return "touch_to_newaccount";
    }
}
