package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

import java.util.Collections;
import java.util.List;

/**
 * Runs on the UI thread and turns new MessageListItems into rows under the items lock. In flat
 * mode items must already be sorted by the fragment comparator, because insertion uses binary
 * search. New thread groups are appended at the end without sorting.
 */
class AddMessagesRunnable
        implements Runnable
{
	final List messages;
	final MessageListAdapter adapter;

	AddMessagesRunnable(MessageListAdapter paramMessageListAdapter, List paramList)
	{
		this.adapter = paramMessageListAdapter;
		this.messages = paramList;
	}

	public void run()
	{
		boolean flag = false;
		for (MessageListItem item : (List<MessageListItem>) this.messages)
		{
			synchronized (this.adapter.items)
			{
				// A message joins the first group whose getToText equals its toText. If it is
				// newer than the group's date it becomes the shown mail; otherwise only the count
				// grows.
				if (this.adapter.isThreadedMode())
				{
					boolean grouped = false;
					for (MailItem row : this.adapter.items)
					{
						String str = row.getToText();
						if ((str == null) || (!str.equals(item.toText)))
							continue;
						grouped = true;
						if (row.getDate().before(item.date))
						{
							((MailSelection)row).selectMail(item);
							// While searchFlag is set, each new row starts selected and
							// selectedCount rises by one.
							if (this.adapter.fragment.searchFlag)
							{
								row.setSelected(true);
								this.adapter.fragment.selectedCount = (1 + this.adapter.fragment.selectedCount);
							}
							flag = true;
						}
						else
						{
							((MailSelection)row).increaseCount();
							flag = true;
						}
						break;
					}
					// an existing thread took the message
					if (grouped)
						continue;
					MailSelection localMailSelection = new MailSelection(this.adapter.messages);
					localMailSelection.selectMail(item);
					this.adapter.items.add(localMailSelection);
					if (this.adapter.fragment.searchFlag)
					{
						localMailSelection.setSelected(true);
						this.adapter.fragment.selectedCount = (1 + this.adapter.fragment.selectedCount);
					}
				}
				else
				{
					MailListItem localMailListItem = new MailListItem(item);
					int i = Collections.binarySearch(this.adapter.items, localMailListItem,
          this.adapter.fragment.createSortComparator());
					if (i < 0)
						i = -1 * i - 1;
					this.adapter.items.add(i, localMailListItem);
					if (this.adapter.fragment.searchFlag)
					{
						localMailListItem.setSelected(true);
						this.adapter.fragment.selectedCount = (1 + this.adapter.fragment.selectedCount);
					}
				}
				flag = true;
			}
		}
		if (flag)
			this.adapter.fragment.listState.onMessagesAdded();
	}
}
