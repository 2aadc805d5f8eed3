package com.cyrovio.mailapp.fragment;

/**
 * Ends the refresh animation, under the activity lock the other list runnables use.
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
            this.fragment.listView.finishRefreshing();
        }
    }

    UpdateRunnable(MessageListFragment messageListFragment)
    {
        fragment = messageListFragment;
    }
}
