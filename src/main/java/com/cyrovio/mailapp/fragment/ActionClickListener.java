/*
 * Click handler that forwards a tap to the fragment's action callback.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ActionClickListener
    implements android.view.View.OnClickListener
{

    final MessageListFragment fragment;

    @Override
    public void onClick(View view)
    {
        // With no callback registered the click is simply ignored instead of failing.
        if (this.fragment.callback != null)
            this.fragment.callback.onAction();
    }

    ActionClickListener(MessageListFragment messageListFragment)
    {
        this.fragment = messageListFragment;
    }
}
