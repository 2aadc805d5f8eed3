/*
 * Click handler that switches the message list into or out of batch selection mode through
 * toggleBatchMode.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final MessageListFragment fragment;

    ButtonClickListener(MessageListFragment messageListFragment) {
        this.fragment = messageListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.toggleBatchMode();
    }
}
