/*
 * Reloads the message list from local storage on this background thread, then posts the redraw to
 * the UI thread.
 */
package com.cyrovio.mailapp.fragment;

class LoadMessagesThread extends Thread
{

    final MessageListFragment fragment;

    @Override
    public void run()
    {
        // All rows are marked stale first; whatever is still stale after the listing has passed
        // through the adapter's listener is pruned by removeStaleMessages.
        this.fragment.listAdapter.markAllStale();
        // A folder name takes precedence over a search keyword. With neither, only markAllStale
        // and removeStaleMessages run.
        if (this.fragment.folderName != null)
        {
            this.fragment.messageController.listLocalMessagesSynchronous(this.fragment.currentAccount, this.fragment.folderName, this.fragment.listAdapter.listener);
        } else
        if (this.fragment.searchKeyword != null)
        {
            this.fragment.messageController.searchLocalMessagesSynchronous(new String[] {
                this.fragment.currentAccount.getUuid()
            }, null, null, this.fragment.searchFlags, this.fragment.searchKeyword, false, null, null, this.fragment.listAdapter.listener);
        }
        this.fragment.listAdapter.removeStaleMessages();
        // Adapter changes must be announced on the UI thread, so the notify and the list position
        // restore are posted there.
        this.fragment.activity.runOnUiThread(new NotifyDataChangedRunnable(this));
    }

    LoadMessagesThread(MessageListFragment messageListFragment)
    {
        this.fragment = messageListFragment;
    }
}
