/*
 * The list-view form of a contact. Where LinkManDetail keeps lists, this keeps a single primary
 * email, mobile and company number, along with the id, name, pinyin sort name and group ids. Every
 * field starts null.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.bean;

import java.util.ArrayList;

public class LinkManSummary {
	/**
	 * 联系人的ID
	 */
	private Long linkManID = null;
	/**
	 * 联系人的名字
	 */
	private String linkManName = null;
	/**
	 * 按照拼音来排序的联系人名字
	 */
	private String linkManNameForPinyin = null;
	/**
	 * 主EMAIL地址
	 */
	private String primaryEmail = null;
	/**
	 * 主手机
	 */
	private String primaryPhoneNum = null;
	/**
	 * 主公司电话
	 */
	private String primaryCompanyPhoneNum = null;
	/**
	 * 所在组id列表
	 */
	private ArrayList<Long> linkManGroupIdList = null;

	/**
	 * Leaves even the id null, so getLinkManID returns null until setLinkManID or the other
	 * constructor supplies one.
	 */
	public LinkManSummary() {

	}

	public LinkManSummary(Long linkmanId) {
		this.linkManID = linkmanId;
	}

	/**
	 * Returns the stored list itself, or null if it was never set. Changing it changes this
	 * summary.
	 */
	public ArrayList<Long> getLinkManGroupIdList() {
		return linkManGroupIdList;
	}

	public Long getLinkManID() {
		return linkManID;
	}

	public String getLinkManName() {
		return linkManName;
	}

	public String getLinkManNameForPinyin() {
		return linkManNameForPinyin;
	}

	public String getPrimaryCompanyPhoneNum() {
		return primaryCompanyPhoneNum;
	}

	public String getPrimaryEmail() {
		return primaryEmail;
	}

	public String getPrimaryPhoneNum() {
		return primaryPhoneNum;
	}

	/**
	 * Stores the reference, not a copy, so later changes to the passed list appear here.
	 */
	public void setLinkManGroupIdList(ArrayList<Long> linkManGroupIdList) {
		this.linkManGroupIdList = linkManGroupIdList;
	}

	public void setLinkManID(Long linkManID) {
		this.linkManID = linkManID;
	}

	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}

	public void setLinkManNameForPinyin(String linkManNameForPinyin) {
		this.linkManNameForPinyin = linkManNameForPinyin;
	}

	public void setPrimaryCompanyPhoneNum(String primaryCompanyPhoneNum) {
		this.primaryCompanyPhoneNum = primaryCompanyPhoneNum;
	}

	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	public void setPrimaryPhoneNum(String primaryPhoneNum) {
		this.primaryPhoneNum = primaryPhoneNum;
	}

}
