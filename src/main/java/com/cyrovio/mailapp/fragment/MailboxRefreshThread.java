/*
 * Reloads the shown folder off the UI thread. It marks every listed message stale, re-lists local
 * messages synchronously through the adapter's listener, whose addMessages clears stale on each
 * message already listed, drops those still stale, and then posts AdapterRefreshTask.
 */
package com.cyrovio.mailapp.fragment;

class MailboxRefreshThread extends Thread
{
	final MessageListAdapter.FolderMessageListener listener;

	MailboxRefreshThread(MessageListAdapter.FolderMessageListener paramFolderMessageListener)
	{
		this.listener = paramFolderMessageListener;
	}

	public void run()
	{
    this.listener.adapter.fragment.listAdapter.markAllStale();
    this.listener.adapter.fragment.messageController
				.listLocalMessagesSynchronous(this.listener.adapter.fragment.currentAccount, this.listener.adapter.fragment.folderName,
            this.listener.adapter.fragment.listAdapter.listener);
    this.listener.adapter.fragment.listAdapter.removeStaleMessages();
    this.listener.adapter.fragment.activity.runOnUiThread(new AdapterRefreshTask(this));
	}
}
