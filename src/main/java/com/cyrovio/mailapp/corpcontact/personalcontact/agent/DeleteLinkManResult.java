package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

/**
 * Parsed reply of deleteContacts. count and linkManIdList come straight from the reply and are not
 * checked against each other here.
 */
public class DeleteLinkManResult {
	private int count;
	private long[] linkManIdList;
	
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
	/**
	 * @return the linkManIdList
	 */
	public long[] getLinkManIdList() {
		return linkManIdList;
	}
	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
	/**
	 * @param linkManIdList the linkManIdList to set
	 */
	public void setLinkManIdList(long[] linkManIdList) {
		this.linkManIdList = linkManIdList;
	}
}
