/*
 * Stores and reads one mail account's personal contacts, contact groups and recent contacts in the
 * local SQLite database that MailContactDBHelper opens, and every row it reads or writes carries
 * the account column so that accounts stay apart. A contact is kept as a summary row in
 * MailContact_Table, typed detail rows in MailContactDetail_Table and group links in
 * MailGroupMembership_Table, while groups live in MailGroup_Table. Most public methods open their
 * own database handle and close it before returning. saveContact and addGroupMember can instead
 * work on a handle the caller passes in, which lets saveContacts run a whole batch inside one
 * transaction. The group ids -1 and Integer.MAX_VALUE minus 1, 2 or 3 are built-in views that are
 * computed from the contact rows and are not stored as groups.
 */
package com.cyrovio.mailapp.corpcontact.personalcontact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.android.utils.PinyinUtil;
import com.cyrovio.mailapp.corpcontact.activity.ContactListItem;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;
import com.cyrovio.mailapp.mailcontact.db.MailContactDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalContactDao{

	/**
	 * 最近联系人查询数量上限
	 */
	private int recentLimit = 20;
	
	private Context context;
	
	/**
	 * Value written to and matched against the account column. The constructor keeps only the part
	 * before the first @, so each full address and its bare local part map to the same rows.
	 */
	private String accountName;

    /**
     * Opens the database for every method here. Each method gets a new handle from it and closes
     * that handle itself.
     */
    private MailContactDBHelper dbHelper = null;
    
    public PersonalContactDao(Context context, String accountName){
    	this.context = context;
    	this.accountName = accountName;
    	// Removes the @ and everything after it. A name with no @ is used as given, and the
    	// constructor throws if accountName is null.
    	if (accountName.contains("@")){
    		this.accountName = accountName.substring(0, accountName.indexOf("@"));
    	}
    	// 初始化数据库
    	dbHelper = new MailContactDBHelper(context);
    }
	
	/**
	 * Replaces every detail row of the contact, in three steps. First it deletes the contact's old
	 * rows. Then it writes one row for each mobile number, company number and mail address, tagged
	 * MOBIL, TEL or EMAIL. A null list is skipped. It returns false if an SQLException occurs, so
	 * saveContact can report failure while the caller's transaction goes on.
	 */
	private boolean saveContactDetails(SQLiteDatabase db, LinkManDetail contact) {
		boolean result = false;
		try {
			Long linkManId = contact.getLinkManID();
			// Deleting first means that entries dropped from the lists since the last save don't
			// remain in the table.
			db.delete("MailContactDetail_Table", "linkManId = ? and account = ? ",
					new String[] {String.valueOf(linkManId), accountName});
			ContentValues contentValues;
			String data;
			//手机号列表
			ArrayList<String> gsmNumber = contact.getGsmNumber();
			if (gsmNumber != null) {
				for (int i = 0, size = gsmNumber.size(); i < size; i++) {
					data = gsmNumber.get(i);
					contentValues = new ContentValues();
					contentValues.put("linkManId", linkManId);
					contentValues.put("type", MailContactDBHelper.TypeValue.MOBIL
							.toString());
					contentValues.put("data", data);
					contentValues.put("account", accountName);
					db.replaceOrThrow("MailContactDetail_Table", null, contentValues);
				}
			}
			//公司电话列表
			ArrayList<String> companyPhoneNumber = contact.getCompanyPhoneNumber();
			if (companyPhoneNumber != null) {
				for (int i = 0, size = companyPhoneNumber.size(); i < size; i++) {
					data = companyPhoneNumber.get(i);
					contentValues = new ContentValues();
					contentValues.put("linkManId", linkManId);
					contentValues.put("type", MailContactDBHelper.TypeValue.TEL
							.toString());
					contentValues.put("data", data);
					contentValues.put("account", accountName);					
					db.replaceOrThrow("MailContactDetail_Table", null, contentValues);
				}
			}
			//邮箱
			ArrayList<String> mailAddress = contact.getMailAddress();
			if (mailAddress != null) {
				for (int i = 0, size = mailAddress.size(); i < size; i++) {
					data = mailAddress.get(i);
					contentValues = new ContentValues();
					contentValues.put("linkManId", linkManId);
					contentValues.put("type", MailContactDBHelper.TypeValue.EMAIL
							.toString());
					contentValues.put("data", data);
					contentValues.put("account", accountName);					
					db.replaceOrThrow("MailContactDetail_Table", null, contentValues);
				}
			}
			result = true;
					
		} catch (SQLException e) {
		}

		return result;
	}
	
	/**
	 * 加载联系人的详细信息(邮箱、移动电话、公司电话)
	 */
	private void loadContactDetails(SQLiteDatabase db, LinkManDetail contact){
		Cursor contactDetailCursor = db.query("MailContactDetail_Table", null,
				"linkManId = ? and account = ? ", new String[] { String.valueOf(contact.getLinkManID()), accountName }, null,
				null, null);
		if (contactDetailCursor != null) {
			int contactDetailCount = contactDetailCursor.getCount();
			if (contactDetailCount > 0) {
				contactDetailCursor.moveToFirst();
				ArrayList<String> mailAddressList = new ArrayList<String>();
				ArrayList<String> gsmNumberList = new ArrayList<String>();
				ArrayList<String> companyPhoneNumberList = new ArrayList<String>();
				while (!contactDetailCursor.isAfterLast()) {
					String type = contactDetailCursor.getString(contactDetailCursor
							.getColumnIndex("type"));
					if (MailContactDBHelper.TypeValue.EMAIL.toString().equals(type)) {
						mailAddressList.add(contactDetailCursor
								.getString(contactDetailCursor
										.getColumnIndex("data")));
					} else if (MailContactDBHelper.TypeValue.MOBIL.toString().equals(
							type)) {
						gsmNumberList.add(contactDetailCursor
								.getString(contactDetailCursor
										.getColumnIndex("data")));
					} else if (MailContactDBHelper.TypeValue.TEL.toString().equals(
							type)) {
						companyPhoneNumberList.add(contactDetailCursor
								.getString(contactDetailCursor
										.getColumnIndex("data")));
					}
					contactDetailCursor.moveToNext();
				}
				contact.setMailAddress(mailAddressList);
				contact.setGsmNumber(gsmNumberList);
				contact.setCompanyPhoneNumber(companyPhoneNumberList);
			}
			contactDetailCursor.close();
		}
	}
	
	/**
	 * 查询分组成员数量
	 * @param groupId groupId为-1: 全部联系人, Integer.MAX_VALUE - 1: 手机联系人,
	 *        Integer.MAX_VALUE - 2: 邮箱联系人, Integer.MAX_VALUE - 3: 未分组
	 */
	private int queryMemberCount(long groupId) {
		int count = 0;
		Cursor countCursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			String table = "MailGroupMembership_Table";
			String selection = "linkManGroupID = ? and account = ? ";
			String params[] = new String[] { String.valueOf(groupId), accountName };
			String groupby = null;
			if (groupId == -1) { // 查询联系人总数
				table = "MailContact_Table";
				selection = "account = ? ";
				params = new String[] {accountName};
			} else if (groupId == Integer.MAX_VALUE - 1) { // 手机通讯录
				table = "MailContact_Table";
				// An empty-string comparison, so only contacts with a stored primary mobile number
				// are counted. Rows where gsmNumber is NULL fail the <> test too.
				selection = "gsmNumber <>\"\" and account = ? ";
				params = new String[] {accountName};
			} else if (groupId == Integer.MAX_VALUE - 2) { // 邮箱
				table = "MailContact_Table";
				selection = "mailAddress <>\"\" and account = ? ";
				params = new String[] {accountName};
			} else if (groupId == Integer.MAX_VALUE - 3) { // 未分组：linkManId不在MailGroupMembership_Table中
				table = "MailContact_Table";
				// The subquery also filters by account, so a membership that belongs to another
				// account with the same id doesn't hide a contact here.
				selection= "linkManId not in (select distinct linkManId from " +
						"MailGroupMembership_Table where account = ? ) and account = ? ";
				params= new String[] {accountName, accountName};
			}
			countCursor = db.query(table, new String[] { "count(*)" },selection,params, groupby, null, null);
			if (null != countCursor) {
				countCursor.moveToFirst();
				count = countCursor.getInt(0);
			}
			countCursor.close();
		} catch (SQLException e) {
			return 0;
		} finally {
			if (countCursor != null) {
				countCursor.close();
			}
			db.close();
		}
		return count;
	}
	
	public SQLiteDatabase getWritableDb(){
    	return dbHelper.getWritableDatabase();
    }
	
	
	/**
	 * 查询联系人
	 */
	public ArrayList<LinkManSummary> queryContacts(long groupId, String filter,
			boolean containsAllGroup) {
		String groupByNamePinyin = " order by linkManName";
		String filterStr = "";
		// 转义单引号，避免拼接的SQL被篡改
		String account = accountName.replace("'", "''");
		if (!TextUtils.isEmpty(filter)) {
			String safeFilter = filter.replace("'", "''");
			filterStr += " and (linkManName like '%" + safeFilter
					+ "%' or mailAddress like '%" + safeFilter
					+ "%' or nameForPinyin like '%" + safeFilter
					+ "%' or gsmNumber like '%" + safeFilter + "%' ) ";
		}
		String groupSql = "select * from MailContact_Table where linkManId in " +
				"(select linkManId from MailGroupMembership_Table where linkManGroupID = "
				+ groupId + " and account = '" + account + "')" + " and account = '"
				+ account + "'" + filterStr + groupByNamePinyin;
		String allSql = "select * from MailContact_Table where account = '" + account 
				+ "'" + filterStr + groupByNamePinyin;
		String mobileSql = "select * from MailContact_Table where gsmNumber <>\"\" and account = '"
				 + account + "'" + filterStr + groupByNamePinyin;
		String MailSql = "select * from MailContact_Table where mailAddress <>\"\" and account = '"
				 + account + "'" + filterStr + groupByNamePinyin;
		// Same query as allSql. The ungrouped view is narrowed further down by dropping each
		// contact that has a membership row.
		String NoGroupSql = "select * from MailContact_Table where account = '"
				+ account + "'" + filterStr + groupByNamePinyin;
		
		String sql = groupSql;
		if (groupId == -1) { // 查所有
			sql = allSql;
		} else if (groupId == Integer.MAX_VALUE - 1) { // 手机通讯录
			sql = mobileSql;
		} else if (groupId == Integer.MAX_VALUE - 2) { //邮箱
			sql = MailSql;
		} else if (groupId == Integer.MAX_VALUE - 3) { // 未分组
			sql = NoGroupSql;
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor c = db.rawQuery(sql, null);
			if (c != null) {
				ArrayList<LinkManSummary> list = new ArrayList<LinkManSummary>();
				if (c.getCount() > 0) {
					c.moveToFirst();
					while (!c.isAfterLast()) {
						long contactId = c.getLong(c.getColumnIndex("linkManId"));
						LinkManSummary contact = new LinkManSummary(Long.valueOf(contactId));
						contact.setLinkManName(c.getString(c.getColumnIndex("linkManName")));
						contact.setLinkManNameForPinyin(c.getString(c.getColumnIndex("nameForPinyin")));
						contact.setPrimaryEmail(c.getString(c.getColumnIndex("mailAddress")));
						contact.setPrimaryPhoneNum(c.getString(c.getColumnIndex("gsmNumber")));
						contact.setPrimaryCompanyPhoneNum(c.getString(c.getColumnIndex("companyPhoneNumber")));
						ArrayList<Long> groupIdList = null;
						// Group ids are loaded for every contact unless this is the all-contacts
						// view and the caller didn't ask for them. The ungrouped view needs the
						// ids so that it can apply its filter.
						if (groupId == -1 && !containsAllGroup) {
							// 不需要查找联系人所在的分组
						} else {
							Cursor tempCursor = db.query(
									"MailGroupMembership_Table",
									new String[] { "linkManGroupID" },
									"linkManId = ? and account = ? ",
									new String[] { String.valueOf(contactId), accountName },
									null, null, null);
							if (tempCursor != null) {
								int groupCount = tempCursor.getCount();
								if (groupCount > 0) {
									tempCursor.moveToFirst();
									groupIdList = new ArrayList<Long>();
									while (!tempCursor.isAfterLast()) {
										groupIdList.add(tempCursor.getLong(0));
										tempCursor.moveToNext();
									}
									contact.setLinkManGroupIdList(groupIdList);
								}
								tempCursor.close();
							}
						}
						// When groupIdList is still null because the contact has no membership
						// rows, the contact is counted as ungrouped and kept.
						if (groupId == Integer.MAX_VALUE - 3) {// 查询未分组
							if (groupIdList == null
									|| groupIdList.isEmpty()) {
								// 没有分组
								list.add(contact);
							}
						} else {
							list.add(contact);
						}
						c.moveToNext();
					}
				}
				c.close();
				return list;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return null;
	}
	
	/**
	 * 查询最近联系
	 * @param dbTableName 表名
	 */
	public List<RecentContactInfo> queryRecentContacts(String dbTableName){
		List<RecentContactInfo> recentContactInfos = new ArrayList<RecentContactInfo>();			
		
		String sql = "select * from " + dbTableName + " where account = ?  order by _date desc limit ?";
		String params[] = new String[] { accountName, String.valueOf(recentLimit) };
		
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = getWritableDb();
			c = db.rawQuery(sql, params);
			c.moveToFirst();
			if (c.getCount() > 0) {
				while (!c.isAfterLast()) {
					RecentContactInfo info = new RecentContactInfo();
					info.setName(c.getString(c.getColumnIndex("name")));
					info.setNumber(c.getString(c.getColumnIndex("number")));
					info.setDate(c.getLong(c.getColumnIndex("_date")));
					recentContactInfos.add(info);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return recentContactInfos;
	}

	/**
	 * 根据联系人的分组id,对每个ContactListItem对象填写其所属的分组的名字
	 * @param items
	 * @param allGroupInfo (key->值：linkManGroupID, value->值：groupName)
	 */
	public void fillGroupNames(List<ContactListItem> items,HashMap<Long, String> allGroupInfo){
		if (null != items && !items.isEmpty()){
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			try {
				ContactListItem contactListItem;
				LinkManSummary contact;
				
				Cursor tempCursor;
				
				for (int i=0,size=items.size();i<size;i++){
					contactListItem = items.get(i);
					contact = contactListItem.getContact();
					ArrayList<Long> groupIdList = null;
					
					tempCursor = db.query("MailGroupMembership_Table",
							new String[] { "linkManGroupID" },
							"linkManId = ? and account = ? ",
							new String[] { String.valueOf(contact.getLinkManID()), accountName},
							null, null, null);
					if (tempCursor != null) {
						int groupCount = tempCursor.getCount();
						if (groupCount > 0) {
							tempCursor.moveToFirst();
							StringBuilder groups = new StringBuilder();
							groups.append("(");
							groupIdList = new ArrayList<Long>();
							while (!tempCursor.isAfterLast()) {
								long groupId = tempCursor.getLong(0);
								groupIdList.add(Long.valueOf(groupId));
								groups.append(allGroupInfo.get(Long.valueOf(groupId)) + ",");
								tempCursor.moveToNext();
							}
							// Removes the comma that follows the last group name. At least one
							// name was added, because this branch runs only when groupCount > 0.
							groups.deleteCharAt(groups.length()-1);
							groups.append(")");
							contactListItem.setGroupNames(groups.toString());
						}else{
							contactListItem.setGroupNames("");
						}
						contact.setLinkManGroupIdList(groupIdList);
					}
					tempCursor.close();
				}
				
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			}finally{
				db.endTransaction();
				db.close();
			}
		}
		
	}
	
	/**
	 * 删除一个分组和分组中的人员
	 */
	public boolean deleteGroup(long groupId) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("MailGroup_Table", "linkManGroupID = ? and account = ? ",
					new String[] { String.valueOf(groupId), accountName });
			long result = db.delete("MailGroupMembership_Table",
					"linkManGroupID = ? and account = ? ", new String[] {
							String.valueOf(groupId), accountName });
			if (result == -1) {
				return false;
			}
		} catch (SQLException e) {
			return false;
		}finally {
			db.close();
		}
		return true;
	}

	/**
	 * 添加分组成员
	 */
	public boolean addGroupMember(long linkManId,long groupId, SQLiteDatabase db){
		boolean result = false;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("linkManId", linkManId);
			contentValues.put("linkManGroupID", groupId);
			contentValues.put("account", accountName);
			long flag = db.replaceOrThrow("MailGroupMembership_Table", null, contentValues);
			if (flag != -1){
				result = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 插入或修改一条联系人记录
	 * @param db 为null时在本函数内打开并关闭数据库
	 * @param contact
	 */
	public boolean saveContact(SQLiteDatabase db, LinkManDetail contact) {
		boolean result = false;
		boolean localDb = false; // 是否本地打开了数据库
		if (db == null) {
			db = dbHelper.getWritableDatabase();
			localDb = true;
		}
		try {
			// 插入联系人的基本信息
			Long linkManId = contact.getLinkManID();
			if (linkManId == null || linkManId <= 0) {
				return false;
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put("linkManId", linkManId);
			contentValues.put("linkManName", contact.getLinkManName());
			List<String> mailAddress = contact.getMailAddress();
			if (mailAddress != null && mailAddress.size() > 0) {
				contentValues.put("mailAddress", mailAddress.get(0));
			}
			List<String> gsmNumber = contact.getGsmNumber();
			if (gsmNumber != null && gsmNumber.size() > 0) {
				contentValues.put("gsmNumber", gsmNumber.get(0));
			}
			List<String> companyPhoneNumber = contact.getCompanyPhoneNumber();
			if (companyPhoneNumber != null && companyPhoneNumber.size() > 0) {
				contentValues.put("companyPhoneNumber", companyPhoneNumber
						.get(0));
			}
			contentValues.put("company", contact.getCompany());
			// Stores the pinyin form of the name, which queryContacts matches against with its
			// filter.
			contentValues.put("nameForPinyin", PinyinUtil.toPinyin(contact.getLinkManName()));
			contentValues.put("nickName", contact.getNickName());
			contentValues.put("description", contact.getDescription());
			contentValues.put("account", accountName);
			long resultNum = db.replaceOrThrow("MailContact_Table", null, contentValues);

			// 插入联系人的详细信息(邮箱、移动电话、公司电话)
			boolean contactDetailsResult = saveContactDetails(db, contact);

			// 处理联系人分组信息
			db.delete("MailGroupMembership_Table",
					"linkManId = ? and account = ? ",
					new String[] { String.valueOf(linkManId), accountName });
			ArrayList<Long> linkManGroupIdList = contact
					.getLinkManGroupIdList();
			if (linkManGroupIdList != null) {
				for (Long groupId : linkManGroupIdList) {
					if (groupId != 0) {
						contentValues = new ContentValues();
						contentValues.put("linkManId", linkManId);
						contentValues.put("linkManGroupID", groupId);
						contentValues.put("account", accountName);
						resultNum = db.replaceOrThrow("MailGroupMembership_Table",
								null, contentValues);
					}
				}
			}
			// resultNum holds the value from the last replace, which is a membership row when any
			// were written. Otherwise it is the summary row. Failure of the detail rows also gives
			// false.
			result = resultNum != -1 && contactDetailsResult ? true : false;
		} catch (SQLException e) {
			result = false;
		}finally {
			if(localDb){
				db.close();
			}
		}
		return result;
	}

	/**
	 * Upserts one group row by id, name and account, and returns true when replaceOrThrow reports
	 * a row. An SQLException is swallowed and gives false.
	 */
	public boolean saveGroup(LinkManGroup group) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("linkManGroupID", group.getLinkManGroupID());
			contentValues.put("linkManGroupName", group.getLinkManGroupName());
			contentValues.put("account", accountName);
			long resultNum = db.replaceOrThrow("MailGroup_Table", null, contentValues);
			if (resultNum != -1) {
				return true;
			}
		} catch (SQLException e){
		} finally {
			db.close();
		}
		return false;
	}

	/**
	 * 插入或修改一组联系人
	 */
	public boolean saveContacts(List<LinkManDetail> contacts){
		boolean result = false;
		if (null != contacts && !contacts.isEmpty()){
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			try {
				db.beginTransaction();
					
				for (int i=0,size=contacts.size();i<size;i++){
					LinkManDetail contact = contacts.get(i);
					
					saveContact(db, contact);
				}
				db.setTransactionSuccessful();
				result = true;
			} catch (SQLException e) {
				result = false;
			}finally{
				db.endTransaction();
				db.close();
			}	
		}
		return result;
	}
	/**
	 * Loads a stored group's name. For the four built-in ids it uses a fixed display name instead,
	 * whether or not a stored row exists. It then fills the member count through queryMemberCount,
	 * which opens its own handle. Returns null when the id is neither stored nor built in, or when
	 * an SQLException occurs.
	 */
	public LinkManGroup queryGroup(long groupId) {
		Cursor groupCursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			groupCursor = db.query("MailGroup_Table",
					null,
					"linkManGroupID = ? and account = ? ",
					new String[] { String.valueOf(groupId), accountName },
					null, null, null);
			if (groupCursor != null) {
				LinkManGroup group = null;
				groupCursor.moveToFirst();
				if (groupCursor.getCount() > 0) {
					// The LinkManGroup constructor receives null for the name, which is set from
					// the cursor on the next line.
					group = new LinkManGroup(groupId, null, null);
					group.setLinkManGroupName(groupCursor
							.getString(groupCursor
									.getColumnIndex("linkManGroupName")));
				}
				groupCursor.close();
				// These checks run after the stored-row lookup, so a built-in id always gets its
				// fixed name, even if a row exists for it.
				if (groupId == -1) {
					group = new LinkManGroup(groupId, "所有联系人", null);
				} else if (groupId == Integer.MAX_VALUE - 1) {
					group = new LinkManGroup(groupId, "手机联系人", null);
				} else if (groupId == Integer.MAX_VALUE - 2) {
					group = new LinkManGroup(groupId, "邮箱联系人", null);
				} else if (groupId == Integer.MAX_VALUE - 3) {
					group = new LinkManGroup(groupId, "未分组", null);
				}
				if (null != group) {
					group.setLinkManCount(queryMemberCount(groupId));
				} 
				return group;
			}
		} catch (SQLException e) {
		} finally {
			if (groupCursor != null) {
				groupCursor.close();
			}
			db.close();
		}
		return null;
	}

	/**
	 * 清除账号下所有的联系人信息
	 */
	public boolean clearAccountData(){
		return dbHelper.deleteAccountData(accountName);
	}

	/**
	 * Upserts all groups in one transaction. An SQLException rolls back the whole batch and gives
	 * false. A null list throws before the try block is reached.
	 */
	public boolean saveGroups(List<LinkManGroup> groups) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			db.beginTransaction();

			ContentValues contentValues;
			LinkManGroup group;
			for (int i = 0, size = groups.size(); i < size; i++) {
				group = groups.get(i);
				contentValues = new ContentValues();
				contentValues.put("linkManGroupID", group.getLinkManGroupID());
				contentValues.put("linkManGroupName", group.getLinkManGroupName());
				contentValues.put("account", accountName);
				db.replaceOrThrow("MailGroup_Table", null, contentValues);
			}

			db.setTransactionSuccessful();
			return true;
		} catch (SQLException e) {return false;} 
		finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * 查询联系人
	 * @param linkManId
	 * @return 该联系人不存在返回 null
	 */
	public LinkManDetail queryContact(long linkManId) {
		Cursor c = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		LinkManDetail contact = null;
		try {
			c = db.query("MailContact_Table", null,
					"linkManId = ? and account = ? ", new String[] { String.valueOf(linkManId), accountName},
					null, null, null);
			if (null != c && c.getCount() > 0) {
				c.moveToFirst();
				// Each row that matches creates a new object, so if more than one row matches, the
				// last one is returned.
				while (!c.isAfterLast()) {
					contact = new LinkManDetail(linkManId);
					contact
							.setLinkManName(c.getString(c.getColumnIndex("linkManName")));
					contact.setCompany(c.getString(c.getColumnIndex("company")));
					contact.setLinkManNameForPinyin(c.getString(c.getColumnIndex("nameForPinyin")));
					contact.setNickName(c.getString(c.getColumnIndex("nickName")));
					contact.setDescription(c.getString(c.getColumnIndex("description")));
					
					// 处理联系人分组信息
					Cursor tempCursor = db.query("MailGroupMembership_Table",
							new String[] { "linkManGroupID" },
							"linkManId = ? and account = ? ",
							new String[] { String.valueOf(linkManId), accountName },
							null, null, null);
					if (tempCursor != null) {
						int groupCount = tempCursor.getCount();
						if (groupCount > 0) {
							tempCursor.moveToFirst();
							ArrayList<Long> groupIdList = new ArrayList<Long>();
							while (!tempCursor.isAfterLast()) {
								groupIdList.add(tempCursor.getLong(0));
								tempCursor.moveToNext();
							}
							contact.setLinkManGroupIdList(groupIdList);
						}
					}
					tempCursor.close();

					// 根据linkManId查询邮箱、移动电话、公司电话
					loadContactDetails(db, contact);
					
					c.moveToNext();
				}
				c.close();
			}
			return contact;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return contact;
	}

	/**
	 * 查询所有的分组信息 如果失败或者不存在返回 null
	 */
	public List<LinkManGroup> queryGroups() {
		Cursor groupIdCursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			groupIdCursor = db.query("MailGroup_Table", new String[] { "linkManGroupID" },
					"account = ?", new String[] {accountName}, null, null, "linkManGroupName");
			if (null != groupIdCursor && groupIdCursor.getCount() > 0) {
				List<LinkManGroup> list = new ArrayList<LinkManGroup>();
				groupIdCursor.moveToFirst();
				while (!groupIdCursor.isAfterLast()) {
					LinkManGroup group = queryGroup(groupIdCursor.getLong(0));
					list.add(group);
					groupIdCursor.moveToNext();
				}
				return list;
			}
		} catch (SQLException e) {
		} finally {
			if (groupIdCursor != null) {
				groupIdCursor.close();
			}
			db.close();
		}
		return null;
	}

	/**
	 * 删除联系人 删除失败则返回 false
	 */

	public boolean deleteContacts(List<Long> linkManIds) {
		boolean result = true;		
		if (null != linkManIds && !linkManIds.isEmpty()){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				// The joined id text is placed straight inside the in (...) clause of each delete,
				// and only the account is bound as a parameter.
				String str = new IdListJoiner<Long>(this, linkManIds).toString();
				db.delete("MailContact_Table", "linkManId in ("+str+") and account = ? ", new String[]{accountName});
				db.delete("MailContactDetail_Table", "linkManId in ("+str+") and account = ? ", new String[]{accountName});
				db.delete("MailGroupMembership_Table", "linkManId in ("+str+") and account = ? ", new String[]{accountName});
				db.setTransactionSuccessful();
			} catch (SQLException e) { 
				result = false;
				e.printStackTrace();
			}finally{
				db.endTransaction();
				db.close();
			}
		}
		return result;
	}

	/**
	 * 联系人数据库是否为空
	 */
	public boolean isAccountEmpty() {
    	boolean result = true;
    	Cursor cursor = null;
    	SQLiteDatabase db = null;
    	try {
    		db = dbHelper.getReadableDatabase();
    		cursor = db.rawQuery("select * from MailContact_Table where account = ?", new String[] {accountName});
			if (cursor != null && cursor.getCount() > 0) {
				result = false;
			} else {
				if (cursor != null) {
					cursor.close();
				}
				cursor = db.query( "MailGroup_Table", new String[] { "linkManGroupID" },
						"account = ?", new String[] {accountName}, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					result = false;
				}					
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
    	return result;
    }

}
