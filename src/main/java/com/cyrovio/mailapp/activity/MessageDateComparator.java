/*
 * Orders MessageListItems newest first by negating Date.compareTo; ConversationListener sorts
 * conversation items with it.
 */
package com.cyrovio.mailapp.activity;

import java.util.Comparator;

class MessageDateComparator implements Comparator {
	ConversationListener owner;
	MessageDateComparator(ConversationListener owner) {
		this.owner = owner;
	}
	
    public int compareDateDescending(MessageListItem item1, MessageListItem item2) {
        // For times 100 and 300, compareTo returns a negative value and its negation is positive,
        // so the 300 item sorts first.
        return -item1.date.compareTo(item2.date);
    }

	@Override
	public int compare(Object a, Object b) {
		MessageListItem itemA = (MessageListItem) a;
		MessageListItem itemB = (MessageListItem) b;
		return compareDateDescending(itemA, itemB);
	}
}
