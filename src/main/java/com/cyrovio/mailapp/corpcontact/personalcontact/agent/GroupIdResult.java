package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

public class GroupIdResult {
	/**
	 * Starts at -1, so -1 remains whenever parsing leaves the field unset.
	 */
	private long groupId = -1;

	/**
	 * @return the groupId
	 */
	public long getGroupId() {
		return groupId;
	}

	/**
	 * @param groupId the groupId to set
	 */
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
}
