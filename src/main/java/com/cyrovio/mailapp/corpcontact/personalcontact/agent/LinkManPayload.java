package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

/**
 * Request body for the save-contact call. PersonalContactAgent fills it in, turns it into JSON
 * with JsonUtils.toJson and sends it as the linkMan parameter.
 */
public class LinkManPayload {
	/**
	 * Carries the caller's linkman_id unchanged.
	 */
	private long linkManId;
	private String linkManName;
	private String email;
	private String gsmNumber;
	private String company;
	private String companyPhoneNumber;
	private String description;
	/**
	 * Never null when filled in by the ArrayList overload of addOrUpdateContact, which uses an
	 * empty array instead.
	 */
	private long[] groupIdList;
	
	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}
	/**
	 * @return the companyPhoneNumber
	 */
	public String getCompanyPhoneNumber() {
		return companyPhoneNumber;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @return the groupIdList
	 */
	public long[] getGroupIdList() {
		return groupIdList;
	}
	/**
	 * @return the gsmNumber
	 */
	public String getGsmNumber() {
		return gsmNumber;
	}
	/**
	 * @return the linkManId
	 */
	public long getLinkManId() {
		return linkManId;
	}
	/**
	 * @return the linkManName
	 */
	public String getLinkManName() {
		return linkManName;
	}
	/**
	 * @param company 要设置的 company
	 */
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * @param companyPhoneNumber 要设置的 companyPhoneNumber
	 */
	public void setCompanyPhoneNumber(String companyPhoneNumber) {
		this.companyPhoneNumber = companyPhoneNumber;
	}
	/**
	 * @param description 要设置的 description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @param email 要设置的 email
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @param groupIdList 要设置的 groupIdList
	 */
	public void setGroupIdList(long[] groupIdList) {
		// Keeps the caller's array reference without copying it. Later writes to that array show
		// up here.
		this.groupIdList = groupIdList;
	}
	/**
	 * @param gsmNumber 要设置的 gsmNumber
	 */
	public void setGsmNumber(String gsmNumber) {
		this.gsmNumber = gsmNumber;
	}
	/**
	 * @param linkManId 要设置的 linkManId
	 */
	public void setLinkManId(long linkManId) {
		this.linkManId = linkManId;
	}
	/**
	 * @param linkManName 要设置的 linkManName
	 */
	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}
}
