package com.cyrovio.mailapp.smsrecord.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryItemBean;

/** The SMS send history store. */
public interface SmsDatabase {
	int saveItem(SMSHistoryItemBean item, boolean notify);

	boolean deleteItem(int _id, String addresser, String addressee, SQLiteDatabase db);

	SQLiteDatabase openDatabase();

	Cursor searchGroups(String addresser, String keyword);

	Cursor queryItems(String addresser, String addressee, String keyword);

	SMSHistoryGroupBean getGroup(String addresser, long _id);

	boolean deleteByAddress(String addresser, String addressee, SQLiteDatabase db);

	SMSHistoryItemBean getItem(long _id);
}
