/*
 * Completion callback for the message list whose onDone does nothing, so finishing the watched
 * operation triggers no action.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.view.OnDoneListener;

class EmptyListener implements OnDoneListener {

    final MessageListFragment fragment;
    EmptyListener(MessageListFragment messageListFragment) {
        super();
        this.fragment = messageListFragment;
    }

    @Override
    public void onDone() {
    }
}
