/*
 * Sends personal-contact operations to the server through the CorpContactApi base class. Each
 * public method builds a request for one action code and adds its own parameters. It then executes
 * the request and parses the reply string into the result bean of the matching type. The methods
 * are independent of each other, so no call order is needed, and the only per-instance input is
 * the Account passed to the superclass.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

import android.net.Uri;
import android.util.Log;

import com.cn21.android.http.request.RequestParams;
import com.cn21.android.utils.JsonUtils;
import com.cyrovio.mailapp.corpcontact.CorpContactApi;
import com.fsck.k9.Account;

import java.util.ArrayList;

public final class PersonalContactAgent extends CorpContactApi {
	
	/**
	 * These are the action codes passed to buildRequest, one per public method.
	 */
	private static String actionGetContacts = "2";
	private static String actionCreateGroup = "3";
	private static String actionDeleteGroup = "4";
	private static String actionSaveContact = "5";
	private static String actionDeleteContacts = "6";
	private static String actionAddToGroup = "7";
	private static String actionUnused = "8";
	
	public PersonalContactAgent(Account acc) {
		super(acc);
	}

	/**
	 * Copies the boxed group list into a primitive array and then delegates to the long[]
	 * overload. A null or empty list becomes a zero-length array, so the payload never carries a
	 * null group list. For example, [4, 9] becomes {4, 9}. A null element throws
	 * NullPointerException when it is unboxed.
	 */
	public LinkManIdResult addOrUpdateContact(long linkman_id, String linkman_name, 
			String gsm, String email, String company, String company_phone, String desc, ArrayList<Long> groups) {
		
		long[] group_ids = new long[0];
		
		if(groups == null || groups.isEmpty()) {
			// do nothing
		} else {
			group_ids = new long[groups.size()];
		}
		
		for(int i = 0; i < group_ids.length; i++) {
			group_ids[i] = groups.get(i);
		}
		
		return addOrUpdateContact(linkman_id, linkman_name, gsm, email, company, company_phone, desc, group_ids);
	}

	/**
	 * Fills a LinkManPayload with every argument and serializes it to JSON with JsonUtils. It
	 * sends that JSON as the single linkMan parameter under the save action, then parses the reply
	 * into a LinkManIdResult.
	 */
	public LinkManIdResult addOrUpdateContact(long linkman_id, String linkman_name, 
			String gsm, String email, String company, String company_phone, String desc, long[] groups) {
		Log.d("pcagent", "agent add or update person contact...");
		RequestParams params = buildRequest(actionSaveContact);
		
		LinkManPayload payload = new LinkManPayload();
		
		payload.setLinkManId(linkman_id);
		payload.setLinkManName(linkman_name);
		payload.setEmail(email);
		payload.setGsmNumber(gsm);
		payload.setCompany(company);
		payload.setCompanyPhoneNumber(company_phone);
		payload.setDescription(desc);
		payload.setGroupIdList(groups);
		
		// Uri.encode percent-escapes the braces, quotes and commas in the JSON, so the whole
		// object travels as one parameter value.
		params.addParam("linkMan", Uri.encode(JsonUtils.toJson(payload)));
		
		String result = executeRequest(params);
		
		return parseResponse(result, LinkManIdResult.class);
	}
	
	/**
	 * The id list string is added as given, with no Uri.encode step like the one used for linkMan,
	 * so its format is left to the caller.
	 */
	public GroupLinkManResult addContactsToGroup(long groupId, String linkManIdList) {
		RequestParams params = buildRequest(actionAddToGroup);
		
		params.addParam("groupId", String.valueOf(groupId));
		params.addParam("linkManIdList", linkManIdList);
		
		String result = executeRequest(params);
		
		return parseResponse(result, GroupLinkManResult.class);
	}
	
	/**
	 * Sends both an id and a name under the create action. GroupIdResult starts its groupId at -1,
	 * and that value remains if parsing never sets the field.
	 */
	public GroupIdResult createGroup(long groupId, String groupName) {
		RequestParams params = buildRequest(actionCreateGroup);
		
		params.addParam("groupId", String.valueOf(groupId));
		params.addParam("groupName", groupName);
		
		String result = executeRequest(params);
		
		return parseResponse(result, GroupIdResult.class);
	}
	
	/**
	 * Sends the id list string as given and parses the reply into a count plus the deleted ids.
	 */
	public DeleteLinkManResult deleteContacts(String linkmanIdList) {
		Log.d("pcagent", "agent deleting person contact..." + linkmanIdList);
		RequestParams params = buildRequest(actionDeleteContacts);
		
		params.addParam("linkManIdList", linkmanIdList);
		
		String result = executeRequest(params);
		
		return parseResponse(result, DeleteLinkManResult.class);
	}
	
	/**
	 * Works like deleteContacts, but for group ids under the delete-group action.
	 */
	public DeleteGroupResult deleteGroups(String groupIdList) {
		Log.d("pcagent", "agent delete personal group...");
		RequestParams params = buildRequest(actionDeleteGroup);
		
		params.addParam("groupIdList", groupIdList);
		
		String result = executeRequest(params);
		return parseResponse(result, DeleteGroupResult.class);
	}
	
	/**
	 * Sends only the action code and parses the reply into PersonalContactList, which holds both
	 * the groups and the users.
	 */
	public PersonalContactList getContacts() {
		Log.d("pcagent", "get personal contacts ...");
		RequestParams params = buildRequest(actionGetContacts);
		
		String result = executeRequest(params);
		return parseResponse(result, PersonalContactList.class);
	}
}
