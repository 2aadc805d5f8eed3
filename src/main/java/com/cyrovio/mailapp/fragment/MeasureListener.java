/*
 * Passes the inverse of a toggle state to the drawer: onToggle(true) calls
 * setLeftShouldMeasured(false), and nothing happens while there is no drawer.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.view.OnToggleListener;

class MeasureListener implements OnToggleListener
{

    final MessageListFragment fragment;

    @Override
    public void onToggle(boolean flag)
    {
        if (this.fragment.drawerViewGroup != null)
            this.fragment.drawerViewGroup.setLeftShouldMeasured(!flag);
    }

    MeasureListener(MessageListFragment messageListFragment)
    {
        this.fragment = messageListFragment;
    }
}
