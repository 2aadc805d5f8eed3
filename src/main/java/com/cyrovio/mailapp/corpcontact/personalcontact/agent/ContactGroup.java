/*
 * A mutable bean for one contact group, holding an id, a name, a size and an int array of member
 * user ids. PersonalContactList carries a list of these.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

public class ContactGroup {
    private int[] userids;
    private String groupName;
    private int size;
    private long groupId;
    
	public long getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public int getSize() {
		return size;
	}
	public int[] getUserids() {
		return userids;
	}
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * The size is stored on its own and is not checked against the length of the userids array.
	 */
	public void setSize(int size) {
		this.size = size;
	}
	public void setUserids(int[] userids) {
		this.userids = userids;
	}
}
