package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

/**
 * Parsed reply of deleteGroups. count is not checked against the length of groupIdList.
 */
public class DeleteGroupResult {
	private int count;
	private long[] groupIdList;
	
	public int getCount() {
		return count;
	}
	
	public long[] getGroupIdList() {
		return groupIdList;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * @param groupIdList the groupIdList to set
	 */
	public void setGroupIdList(long[] groupIdList) {
		this.groupIdList = groupIdList;
	}
}
