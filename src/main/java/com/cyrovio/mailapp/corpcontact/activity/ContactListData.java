package com.cyrovio.mailapp.corpcontact.activity;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

import java.util.List;

/**
 * Result of loadContacts. group is set only when contacts are loaded through the API client, and
 * items may be null.
 */
class ContactListData {
	final AbsContactFragment fragment;
	List<ContactListItem> items = null;
	LinkManGroup group = null;

	public ContactListData(AbsContactFragment fragment, List contacts, LinkManGroup group) {
		this.fragment = fragment;
		this.items = contacts;
		this.group = group;
	}
}
