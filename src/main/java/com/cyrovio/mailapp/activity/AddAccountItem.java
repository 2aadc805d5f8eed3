/*
 * Stands in for an add-account action inside a list of accounts, offering the BaseAccount getters
 * without a real mailbox behind them.
 */
package com.cyrovio.mailapp.activity;

import com.fsck.k9.BaseAccount;

class AddAccountItem implements BaseAccount {

    final MenuMoreActivity activity;

    AddAccountItem(MenuMoreActivity a) {
        
        this.activity = a;
    }

    @Override
    public String getDescription() {
        // Description and email return the same fixed label.
        return "添加帐号";
    }

    @Override
    public String getEmail() {
        return "添加帐号";
    }

    @Override
    public String getUuid() {
        // A fixed UUID, so every instance of this item has one shared identity.
        return "touch_to_newaccount";
    }
}
