/*
 * Runs on the UI thread, posted by MessageListAdapter.appendMessages after the same items were
 * already added to adapter.messages, and turns each new MessageListItem into a row in
 * adapter.items. In threaded mode a message either updates the matching MailSelection row or
 * starts a new group. In flat mode it is wrapped in a MailListItem and inserted at its sorted
 * position. While the fragment's searchFlag is set, each new or updated row is selected and
 * selectedCount grows.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

import java.util.Collections;
import java.util.List;

class AddMessagesRunnable
        implements Runnable
{
	final List messages;
	final MessageListAdapter adapter;

	AddMessagesRunnable(MessageListAdapter adapter, List messages)
	{
		this.adapter = adapter;
		this.messages = messages;
	}

	public void run()
	{
		boolean changed = false;
		for (MessageListItem item : (List<MessageListItem>) this.messages)
		{
			// The items lock is taken once per message rather than around the whole loop.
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
						String toText = row.getToText();
						if ((toText == null) || (!toText.equals(item.toText)))
							continue;
						grouped = true;
						if (row.getDate().before(item.date))
						{
							((MailSelection)row).selectMail(item);
							if (this.adapter.fragment.searchFlag)
							{
								row.setSelected(true);
								this.adapter.fragment.selectedCount = (1 + this.adapter.fragment.selectedCount);
							}
							changed = true;
						}
						else
						{
							((MailSelection)row).increaseCount();
							changed = true;
						}
						break;
					}
					// an existing thread took the message
					if (grouped)
						continue;
					MailSelection group = new MailSelection(this.adapter.messages);
					group.selectMail(item);
					this.adapter.items.add(group);
					if (this.adapter.fragment.searchFlag)
					{
						group.setSelected(true);
						this.adapter.fragment.selectedCount = (1 + this.adapter.fragment.selectedCount);
					}
				}
				else
				{
					MailListItem mailItem = new MailListItem(item);
					// binarySearch only places rows correctly if items is already ordered by this
					// same comparator. A miss returns minus the insertion point minus one, so -3
					// becomes index 2.
					int insertAt = Collections.binarySearch(this.adapter.items, mailItem,
          this.adapter.fragment.createSortComparator());
					if (insertAt < 0)
						insertAt = -1 * insertAt - 1;
					this.adapter.items.add(insertAt, mailItem);
					if (this.adapter.fragment.searchFlag)
					{
						mailItem.setSelected(true);
						this.adapter.fragment.selectedCount = (1 + this.adapter.fragment.selectedCount);
					}
				}
				// This is reached for every message, or changed was already set before the
				// continue, so any non-empty messages list leads to exactly one onMessagesAdded
				// call.
				changed = true;
			}
		}
		if (changed)
			this.adapter.fragment.listState.onMessagesAdded();
	}
}
