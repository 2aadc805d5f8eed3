/*
 * Stores and queries self-written SMS records in the table SelfWriteSMSHistory_Table. Each method
 * opens a new database through SmsHistoryDbHelper. Single-row reads and saveItem close the
 * database themselves. Cursor-returning queries hand closing to the caller through a wrapper that
 * closes the database along with the cursor. The delete methods work on a database the caller
 * opened and leave closing it to the caller.
 */
package com.cyrovio.mailapp.smsrecord.dao.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.NameUtils;
import com.cyrovio.mailapp.smsrecord.dao.SmsDatabase;
import com.cyrovio.mailapp.smsrecord.db.SmsHistoryDbHelper;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;

public class SqliteSmsHistoryDao implements SmsDatabase{
	private Context context = null;
	
	public SqliteSmsHistoryDao(Context context) {
		this.context = context;
	}
	
	/**
	 * replace keeps an existing row with the same id when item.id > 0, while id <= 0 lets SQLite
	 * assign one. The result is the new rowid cast to int, or -1 on failure.
	 */
	@Override
	public int saveItem(SMSHistoryItemBean item, boolean notify){
		
		int newItemId = -1;
		SQLiteDatabase db = openDatabase();
		try{
			ContentValues contentValues = new ContentValues();
			if(item.id > 0)
			{
				contentValues.put("_id", item.id);
			}
			contentValues.put("addresser", item.addresser);
			contentValues.put("addressee", item.addressee);
			contentValues.put("display_name", item.displayName);
			
			// pinyin and initials are filled only for a non-empty display name, so searches on
			// those columns miss rows without one.
			if (!TextUtils.isEmpty(item.displayName)) {
				contentValues.put("pinyin", NameUtils.toPinyin(item.displayName));
				contentValues.put("initials", NameUtils.toInitials(item.displayName));
			}
			
			contentValues.put("body", item.body);
			contentValues.put("sendate", item.sendDate);
			contentValues.put("sended", item.sended);
			
			long ret = db.replace("SelfWriteSMSHistory_Table", null, contentValues);
			newItemId = (int) ret;
		} catch (SQLException e) {
			e.printStackTrace();
			newItemId = -1;
		} finally{
			db.close();
		}
		
		if(notify){
			// 发送短信记录变更广播
			Intent intent = new Intent("com.cyrovio.mailapp.sms_changed");
			context.sendBroadcast(intent);
		}

		return newItemId;
	}
	
	
	/**
	 * A non-empty addressee deletes that whole conversation and ignores _id. Otherwise only the
	 * row with _id is deleted. Both a zero-row delete and an SQLException return false.
	 */
	@Override
	public boolean deleteItem(int _id,String addresser,String addressee,SQLiteDatabase db){
		boolean status = true;
		try{
			if(!TextUtils.isEmpty(addressee)){
				status = deleteByAddress(addresser, addressee, db);
			}
			else{
				int count = db.delete("SelfWriteSMSHistory_Table","_id=?", new String[]{String.valueOf(_id)});
				if (count == 0) {
					status = false;
				}
			}
		}catch(SQLException e){
			status = false;
		}
		return status;
	}

	@Override
	public SQLiteDatabase openDatabase() {
		return new SmsHistoryDbHelper(context).getReadableDatabase();
	}

	/**
	 * Closing the wrapper closes the cursor first and then its database.
	 */
	private static Cursor closingDbOnClose(Cursor cursor, final SQLiteDatabase db) {
		return new CursorWrapper(cursor) {
			@Override
			public void close() {
				super.close();
				db.close();
			}
		};
	}
	
	
	
	@Override
	public Cursor searchGroups(String addresser,String keyword) {
		// The db is closed together with the returned cursor, so the cursor stays usable. The
		// caller closes the cursor.
		SQLiteDatabase db = openDatabase();
		if(keyword == null){
			keyword = "";
		}
		try{
			// The keyword is wrapped in '%' for a substring match on body, display name, pinyin
			// and initials. A null keyword becomes "%%".
			keyword = "%" + keyword + "%";
			// Returns one row per addressee, with count(*) in column 1, newest conversations
			// first.
			Cursor cursor = db.rawQuery("select _id,count(*),addressee,display_name,body,sendate from " +
					"(select * from SelfWriteSMSHistory_Table order by sendate ASC) " +
					"where addresser = ? and ( body like ? or display_name like ? or pinyin like ? or initials like ? ) group by addressee order by sendate DESC", 
					new String[]{addresser,keyword,keyword,keyword,keyword});
			if(cursor != null){
				return closingDbOnClose(cursor, db);
			}
			db.close();
			return null;
		}catch(SQLException e){
			e.printStackTrace();
			db.close();
		}
		return null;
	}
	
	@Override
	public Cursor queryItems(String addresser,String addressee,String keyword) {
		SQLiteDatabase db = openDatabase();
		if(keyword == null){
			keyword = "";
		}
		try{
			Cursor cursor = db.query("SelfWriteSMSHistory_Table",
					null,
					"addresser = ? and addressee = ?  and body like ?",
					new String[]{addresser,addressee,"%"+keyword+"%"},
					null,
					null,
					"sendate DESC");
			if(cursor != null){
				return closingDbOnClose(cursor, db);
			}
			db.close();
			return null;
		}catch(SQLException e){
			e.printStackTrace();
			db.close();
		}
		return null;
	}
	
	/**
	 * Uses the same grouped query as searchGroups but filters to one _id. The loop keeps the last
	 * row read, and count is read by index 1 because count(*) has no column name. The result is
	 * null when no row matches.
	 */
	@Override
	public SMSHistoryGroupBean getGroup(String addresser,long _id) {
		SQLiteDatabase db = openDatabase();
		try{
			Cursor cursor = db.rawQuery("select _id,count(*),addressee,display_name,body,sendate from " +
					"(select * from SelfWriteSMSHistory_Table order by sendate ASC) " +
					"where addresser = ? and _id = ? group by addressee order by sendate DESC", 
					new String[]{addresser,String.valueOf(_id)});
			if(cursor == null){
				return null;
			}
			
			SMSHistoryGroupBean bean = null;
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				bean = new SMSHistoryGroupBean();
				bean.addressee = cursor.getString(cursor.getColumnIndex("addressee"));
				bean.displayName = cursor.getString(cursor.getColumnIndex("display_name"));
				bean.count = cursor.getInt(1);
				bean.body = cursor.getString(cursor.getColumnIndex("body"));
				bean.sendDate = cursor.getLong(cursor.getColumnIndex("sendate"));
				cursor.moveToNext();
				
			}
			cursor.close();
			return bean;
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			db.close();
		}
		return null;
	}
	
	/**
	 * The addresser column's value for an account's address: addresses ending in "@189.cn" are
	 * resolved through AccountUtils first.
	 */
	public static String addresserOf(Context context, String email) {
		if(email.endsWith("@189.cn")){
			email = AccountUtils.resolveAccountName(context, email);
		}
		return email;
	}

	/**
	 * addressee is taken as the account email and mapped through addresserOf. Passing null makes
	 * deleteByAddress use its addresser-only branch.
	 */
	public static void clearConversation(Context context,String addressee) {
		SqliteSmsHistoryDao dao = new SqliteSmsHistoryDao(context);
		SQLiteDatabase db = dao.openDatabase();
		// Clears every conversation of that sender.
		dao.deleteByAddress(addresserOf(context, addressee), null, db);
		db.close();
		
	}
	
	@Override
	public boolean deleteByAddress(String addresser, String addressee, SQLiteDatabase db) {
		boolean status = true;
		try{
			int count = 0;
			// An empty addressee widens the delete to every row of the addresser.
			if(TextUtils.isEmpty(addressee)){
				count = db.delete("SelfWriteSMSHistory_Table", "addresser = ? ",new String[]{addresser});
			}
			else{
				count = db.delete("SelfWriteSMSHistory_Table","addresser = ? and addressee = ? ",new String[]{addresser,addressee});
			}
			if(count == 0){
				status = false;
			}
		}catch(SQLException e){
			status = false;
		}
		return status;
	}
	
	/**
	 * Returns the last row with that _id, or null if there is none. display_name, pinyin and
	 * initials are not read back.
	 */
	@Override
	public SMSHistoryItemBean getItem(long _id) {
		SQLiteDatabase db = openDatabase();
		
		try{
			Cursor cursor = db.query("SelfWriteSMSHistory_Table", null, "_id = ?", 
					new String[]{String.valueOf(_id)}, null, null, null);
			if(cursor == null){
				return null;
			}
			
			SMSHistoryItemBean bean = null;
			cursor.moveToFirst();
			while(!cursor.isAfterLast()){
				bean = new SMSHistoryItemBean();
				bean.id = cursor.getInt(cursor.getColumnIndex("_id"));
				bean.addresser = cursor.getString(cursor.getColumnIndex("addresser"));
				bean.addressee = cursor.getString(cursor.getColumnIndex("addressee"));
				bean.body = cursor.getString(cursor.getColumnIndex("body"));
				bean.sendDate = cursor.getLong(cursor.getColumnIndex("sendate"));
				bean.sended = cursor.getInt(cursor.getColumnIndex("sended"));
				cursor.moveToNext();
				
			}
			cursor.close();
			return bean;
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			db.close();
		}
		return null;
	}
	
}
