/*
 * Describes one contact group for display, with an id, a name and a member count, and renders it
 * as "name(count)". The constants name reserved group ids: ALL_CONTACTS is -1 and the other four
 * sit just below Integer.MAX_VALUE.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.bean;

public class LinkManGroup {

	private static final long serialVersionUID = 1L;

	private Integer linkManCount = 0; // 联系人个数

	private Long linkManGroupId = null;// 联系人分组ID

	private String groupName = null; // 联系人分组名称

	public static final long ALL_CONTACTS = -1L;

	/**
	 * These are computed in long. MAIL is 2147483645, PHONE is 2147483646, UNGROUPED is 2147483644
	 * and CORP is 2147483643.
	 */
	public static final long MAIL_CONTACTS = Integer.MAX_VALUE - 2L;
	public static final long PHONE_CONTACTS = Integer.MAX_VALUE - 1L;
	public static final long UNGROUPED_CONTACTS = Integer.MAX_VALUE - 3L;
	public static final long CORP_CONTACTS = Integer.MAX_VALUE - 4L;
	

	public LinkManGroup(Long groupId, String group_name, Integer linkmanCount) {
		setLinkManGroupID(groupId);
		setLinkManGroupName(group_name);
		setLinkManCount(linkmanCount);
	}

	/**
	 * The count is never returned as null, because both this getter and the setter turn null into
	 * 0. For example, new LinkManGroup(5L, "Work", null) prints "Work(0)".
	 */
	public Integer getLinkManCount() {
		if (linkManCount == null) {
			linkManCount = 0;
		}
		return linkManCount;
	}

	public Long getLinkManGroupID() {
		return linkManGroupId;
	}

	public String getLinkManGroupName() {
		return groupName;
	}

	public void setLinkManCount(Integer totalCount) {
		linkManCount = totalCount;
		if (linkManCount == null) {
			linkManCount = 0;
		}
	}


	public void setLinkManGroupID(Long groupId) {
		linkManGroupId = groupId;
	}

	public void setLinkManGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public String toString() {
		return getLinkManGroupName() + "(" + getLinkManCount() + ")";
	}

}
