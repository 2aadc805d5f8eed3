/*
 * Runs on the UI thread, posted by removeMessages with the rows whose shown mail was removed. In
 * threaded mode each group is dropped only when selectByMailId finds no other mail in
 * adapter.messages; in flat mode rows go outright. refreshList runs even for an empty list.
 */
package com.cyrovio.mailapp.fragment;

import java.util.ArrayList;

class RemoveMessagesRunnable
        implements Runnable
{
	final ArrayList messages;
	final MessageListAdapter adapter;

	RemoveMessagesRunnable(MessageListAdapter paramMessageListAdapter, ArrayList paramArrayList)
	{
		this.adapter = paramMessageListAdapter;
		this.messages = paramArrayList;
	}

	public void run()
	{
		if (!this.messages.isEmpty())
			synchronized (this.adapter.items)
			{
				if (this.adapter.isThreadedMode())
				{
					for (MailItem localMailItem1 : (ArrayList<MailItem>) this.messages)
					{
						if (!((MailSelection)localMailItem1).selectByMailId(localMailItem1.getToText(), this.adapter.messages))
							this.adapter.items.remove(localMailItem1);
					}
				}
				else
				{
					this.adapter.items.removeAll(this.messages);
				}
			}
		this.adapter.fragment.listState.refreshList();
	}
}
