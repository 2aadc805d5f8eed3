package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

/**
 * Parsed reply of addContactsToGroup: the group id and the contact ids in the reply.
 */
public class GroupLinkManResult {
	private long groupId;
	private long[] linkManIdList;
	
	/**
	 * @return the groupId
	 */
	public long getGroupId() {
		return groupId;
	}
	/**
	 * @return the linkManIdList
	 */
	public long[] getLinkManIdList() {
		return linkManIdList;
	}
	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	/**
	 * @param linkManIdList the linkManIdList to set
	 */
	public void setLinkManIdList(long[] linkManIdList) {
		this.linkManIdList = linkManIdList;
	}
}
