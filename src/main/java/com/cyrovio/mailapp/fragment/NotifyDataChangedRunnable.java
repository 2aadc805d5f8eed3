/*
 * UI-thread step posted by LoadMessagesThread: redraws the adapter first, then restores the list
 * position against the updated rows.
 */
package com.cyrovio.mailapp.fragment;

class NotifyDataChangedRunnable
    implements Runnable
{

    final LoadMessagesThread thread;

    @Override
    public void run()
    {
        this.thread.fragment.listAdapter.notifyDataSetChanged();
        this.thread.fragment.restoreListPosition();
    }

    NotifyDataChangedRunnable(LoadMessagesThread loadMessagesThread)
    {
        thread = loadMessagesThread;
    }
}
