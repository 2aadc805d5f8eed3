package com.cyrovio.mailapp.fragment;

/**
 * Shows the refreshing header while the folder syncs, under the activity lock the other list
 * runnables use.
 */
class UpdateRunnable
    implements Runnable
{

    final MessageListFragment fragment;

    @Override
    public void run()
    {
        synchronized (this.fragment.activity)
        {
            this.fragment.listView.startRefreshing();
        }
    }

    UpdateRunnable(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
