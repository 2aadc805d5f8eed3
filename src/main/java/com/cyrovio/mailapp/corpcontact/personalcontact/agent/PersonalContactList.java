/*
 * A bean for the getContacts reply, pairing a list of ContactGroup entries with a list of
 * ContactInfo users. Both lists are null until set.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

import java.util.List;

public class PersonalContactList {
	private List<ContactGroup> groups;
	private List<ContactInfo> users;
	
	public List<ContactGroup> getGroups() {
		return groups;
	}
	public List<ContactInfo> getUsers() {
		return users;
	}
	public void setGroups(List<ContactGroup> groups) {
		this.groups = groups;
	}
	public void setUsers(List<ContactInfo> users) {
		this.users = users;
	}
}
