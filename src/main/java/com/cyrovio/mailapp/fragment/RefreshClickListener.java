/*
 * Click handler that first leaves batch selection mode if it is on, then opens the search view.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final MessageListFragment fragment;

    RefreshClickListener(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.selectionMode) {
            this.fragment.toggleBatchMode();
        }
       this.fragment.showSearchView();
    }
}
