/*
 * Click handler that routes a tap to the hosting activity's back handling, so it acts like the
 * system back key.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class BackClickListener implements View.OnClickListener
{

    final MessageListFragment fragment;

    @Override
    public void onClick(View v)
    {
        this.fragment.activity.onBackPressed();
    }

    BackClickListener(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
