package com.cyrovio.mailapp.smsrecord.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the database that holds SelfWriteSMSHistory_Table. */
public class SmsHistoryDbHelper extends SQLiteOpenHelper {

	public SmsHistoryDbHelper(Context context) {
		super(context, "sms_history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE SelfWriteSMSHistory_Table (_id INTEGER PRIMARY KEY AUTOINCREMENT, addresser TEXT, "
				+ "addressee TEXT, display_name TEXT, pinyin TEXT, initials TEXT, body TEXT, sendate INTEGER, sended INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
