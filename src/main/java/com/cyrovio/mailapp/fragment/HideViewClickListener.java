/*
 * Click handler that hides the search group list; GONE also removes it from layout, so it takes no
 * space.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class HideViewClickListener implements View.OnClickListener
{

    final MessageListFragment fragment;
    @Override
    public void onClick(View view)
    {
        this.fragment.groupListView.setVisibility(View.GONE);
    }

    HideViewClickListener(MessageListFragment messageListFragment)
    {
        this.fragment = messageListFragment;
    }
}
