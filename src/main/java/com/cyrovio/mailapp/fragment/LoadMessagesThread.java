package com.cyrovio.mailapp.fragment;

/**
 * Loads local messages into the adapter on a background thread, then refreshes the list on the UI
 * thread.
 */
class LoadMessagesThread extends Thread
{

    final MessageListFragment fragment;

    @Override
    public void run()
    {
        this.fragment.listAdapter.startLoading();
        // A folder name takes precedence over a search keyword. With neither, only startLoading
        // and finishLoading run.
        if (this.fragment.folderName != null)
        {
            this.fragment.messageController.listLocalMessages(this.fragment.currentAccount, this.fragment.folderName, this.fragment.listAdapter.messagingListener);
        } else
        if (this.fragment.searchKeyword != null)
        {
            this.fragment.messageController.searchLocalMessages(new String[] {
                this.fragment.currentAccount.getUuid()
            }, null, null, this.fragment.searchFlags, this.fragment.searchKeyword, false, null, null, this.fragment.listAdapter.messagingListener);
        }
        this.fragment.listAdapter.finishLoading();
        // Adapter notification and position restore must happen on the UI thread.
        this.fragment.activity.runOnUiThread(new NotifyDataChangedRunnable(this));
    }

    LoadMessagesThread(MessageListFragment messageListFragment)
    {
        this.fragment = messageListFragment;
    }
}
