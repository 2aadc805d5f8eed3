/*
 * One row of the contact list. It holds a LinkManSummary plus the display data built for it in
 * ContactListAdapter.loadContacts: the pinyin name used for sorting and search, the header flag
 * read by ContactComparator, and the group-name text. It also carries a checked flag that can be
 * toggled in place.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;

public class ContactListItem {
	protected LinkManSummary contact;
	protected String initial;
	protected boolean header;
	protected String name;
	protected String groupNames; // 联系人所属组的名称信息
	protected boolean checked;

	final AbsContactFragment fragment;

	public ContactListItem(AbsContactFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * @return the initial
	 */
	public String getInitial() {
		return initial;
	}

	public void setContact(LinkManSummary contact) {
		this.contact = contact;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setHeader(boolean isHeader) {
		this.header = isHeader;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isHeader() {
		return this.header;
	}

	public String getName() {
		return this.name;
	}

	public void setGroupNames(String groupNames) {
		this.groupNames = groupNames;
	}

	public String getGroupNames() {
		return groupNames;
	}

	public boolean isChecked() {
		return this.checked;
	}

	/**
	 * Flips the checked flag and returns its new value, so a caller can toggle and read it in one
	 * call.
	 */
	public boolean toggleChecked() {
		this.checked = !this.checked;
		return this.checked;
	}

	public LinkManSummary getContact() {
		return this.contact;
	}

}
