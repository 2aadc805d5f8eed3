/*
 * Holds the full record of one personal contact. It has an id, a name and a pinyin sort name,
 * lists of email addresses, mobile numbers and company numbers, a company, a nickname, a
 * description and the ids of the groups it belongs to. Every field starts null except the id given
 * to the constructor. The list setters store the caller's list reference and the getters hand back
 * that same list, so edits on either side show through.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.bean;

import java.util.ArrayList;

/**
 * 联系人数据实体
 */
public class LinkManDetail {
	/**
	 * 联系人的ID
	 */
	private Long linkManId = null;
	/**
	 * 联系人的名字
	 */
	private String linkManName = null;
	/**
	 * 按照拼音来排序的联系人名字
	 */
	private String linkManNameForPinyin = null;

	/**
	 * email地址
	 */
	private ArrayList<String> mailAddress = null;
	/**
	 * 移动电话
	 */
	private ArrayList<String> gsmNumber = null;
	/**
	 * 公司电话
	 */
	private ArrayList<String> companyPhoneNumber = null;
	/**
	 * 公司
	 */
	private String company = null;
	/**
	 * 所在组
	 */
	private ArrayList<Long> linkManGroupIdList = null;

	/**
	 * 呢称
	 */
	private String nickName = null;

	/**
	 * 备注信息
	 */
	private String description = null;

	/**
	 * The id is a boxed Long, so it may be null, and setLinkManID can replace it later.
	 */
	public LinkManDetail(Long linkmanId) {
		this.linkManId = linkmanId;
	}

	public String getCompany() {
		return company;
	}

	/**
	 * Each list getter returns null until its setter has been called, so check for null before
	 * iterating.
	 */
	public ArrayList<String> getCompanyPhoneNumber() {
		return companyPhoneNumber;
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<String> getGsmNumber() {
		return gsmNumber;
	}

	public ArrayList<Long> getLinkManGroupIdList() {
		return linkManGroupIdList;
	}

	/**
	 * The accessors spell the name ID while the field is linkManId. A reflection-based mapper
	 * keyed on the field name would see linkManId.
	 */
	public Long getLinkManID() {
		return linkManId;
	}

	public String getLinkManName() {
		return linkManName;
	}

	public String getLinkManNameForPinyin() {
		return linkManNameForPinyin;
	}

	public ArrayList<String> getMailAddress() {
		return mailAddress;
	}

	public String getNickName() {
		return nickName;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCompanyPhoneNumber(ArrayList<String> companyPhoneNumber) {
		this.companyPhoneNumber = companyPhoneNumber;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGsmNumber(ArrayList<String> gsmNumber) {
		this.gsmNumber = gsmNumber;
	}

	public void setLinkManGroupIdList(ArrayList<Long> linkManGroupIdList) {
		this.linkManGroupIdList = linkManGroupIdList;
	}

	public void setLinkManID(Long linkManId) {
		this.linkManId = linkManId;
	}

	public void setLinkManName(String linkManName) {
		this.linkManName = linkManName;
	}

	public void setLinkManNameForPinyin(String linkManNameForPinyin) {
		this.linkManNameForPinyin = linkManNameForPinyin;
	}

	public void setMailAddress(ArrayList<String> mailAddress) {
		this.mailAddress = mailAddress;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

}
