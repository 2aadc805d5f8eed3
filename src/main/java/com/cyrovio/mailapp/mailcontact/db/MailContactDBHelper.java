package com.cyrovio.mailapp.mailcontact.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The personal address book and the recent contacts of every account (column account). Each
 * get*Database() takes a reference that the caller's close() gives back, so a method that opens
 * and closes the database inside another's use of it leaves the outer one open.
 */
public class MailContactDBHelper extends SQLiteOpenHelper {

    /** Kinds of rows in MailContactDetail_Table. */
    public enum TypeValue {
        EMAIL, MOBIL, TEL
    }

    private static final String[] BOOK_TABLES = {"MailContact_Table", "MailContactDetail_Table",
            "MailGroup_Table", "MailGroupMembership_Table"};

    public MailContactDBHelper(Context context) {
        super(context, "MailContactDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE MailContact_Table(linkManId INTEGER, linkManName TEXT, mailAddress TEXT,"
                + " gsmNumber TEXT, companyPhoneNumber TEXT, company TEXT, nameForPinyin TEXT, nickName TEXT,"
                + " description TEXT, account VARCHAR, PRIMARY KEY (linkManId, account))");
        db.execSQL("CREATE TABLE MailContactDetail_Table(linkManId INTEGER, type TEXT, data TEXT, account VARCHAR,"
                + " PRIMARY KEY (linkManId, type, data, account))");
        db.execSQL("CREATE TABLE MailGroup_Table(linkManGroupID INTEGER, linkManGroupName TEXT, account VARCHAR,"
                + " PRIMARY KEY (linkManGroupID, account))");
        db.execSQL("CREATE TABLE MailGroupMembership_Table(linkManId INTEGER, linkManGroupID INTEGER, account VARCHAR,"
                + " PRIMARY KEY (linkManId, linkManGroupID, account))");
        for (String table : new String[] {"Mail_RecentContacts_Table", "Sms_RecentContacts_Table"}) {
            db.execSQL("CREATE TABLE " + table + "(account VARCHAR, name TEXT, number TEXT, _date INTEGER,"
                    + " PRIMARY KEY (account, number))");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        db.acquireReference();
        return db;
    }

    /** Removes the account's address book (contacts, details, groups, memberships). */
    public boolean deleteAccountData(String account) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            for (String table : BOOK_TABLES) {
                db.delete(table, "account = ?", new String[] {account});
            }
            return true;
        } finally {
            db.close();
        }
    }
}
