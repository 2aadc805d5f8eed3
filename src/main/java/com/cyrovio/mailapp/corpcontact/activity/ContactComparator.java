/*
 * Orders contact list items so that items not flagged as header come before header items, with
 * each kind sorted by name.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import java.util.Comparator;

public class ContactComparator implements Comparator {

	final AbsContactFragment fragment;

	public ContactComparator(AbsContactFragment fragment) {
		this.fragment = fragment;
	}

	public int compareItems(ContactListItem left, ContactListItem right) {
		// Example: a non-header on the left against a header on the right returns -1, so the
		// non-header sorts first.
		if (left.isHeader() || right.isHeader()) {
			if (!left.isHeader())
				return -1;
			if (!right.isHeader())
				return 1;

			return left.getName().compareTo(right.getName());
		} else {
			return left.getName().compareTo(right.getName());
		}

	}

	/**
	 * Entry point for the raw Comparator. Both arguments must be ContactListItem or the cast
	 * throws, and their names must be non-null.
	 */
	public int compare(Object object1, Object object2) {
		return compareItems((ContactListItem) object1, (ContactListItem) object2);
	}
}
