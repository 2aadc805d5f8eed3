package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

/**
 * Parsed reply of addOrUpdateContact. It holds the contact id the server returned.
 */
public class LinkManIdResult {
	private long linkManId;

	/**
	 * @return the linkManId
	 */
	public long getLinkManId() {
		return linkManId;
	}

	/**
	 * @param linkManId the linkManId to set
	 */
	public void setLinkManId(long linkManId) {
		this.linkManId = linkManId;
	}
}
