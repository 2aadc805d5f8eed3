/*
 * Re-enables the message list view once a dialog closes, by setting its enabled field back to true
 * on dismissal.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;

class DismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    final MessageListFragment fragment;

    @Override
    public void onDismiss(DialogInterface dialoginterface)
    {
        this.fragment.listView.enabled = true;
    }

    DismissListener(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
