package com.cyrovio.mailapp.mailcontact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;
import com.cyrovio.mailapp.corpcontact.personalcontact.db.PersonalContactDao;

import java.util.List;

/** One account's contact data as the mail screens use it: recent contacts and clearing. */
public class MailContactDb extends PersonalContactDao {

    private final String account;

    public MailContactDb(Context context, String email) {
        super(context, email);
        account = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
    }

    public List<RecentContactInfo> getRecentContacts(String table) {
        return queryRecentContacts(table);
    }

    /** Records that number (a mail address or phone) was written to now. */
    public void saveContact(String table, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("name", name);
        values.put("number", number);
        values.put("_date", System.currentTimeMillis());
        SQLiteDatabase db = getWritableDb();
        try {
            db.replace(table, null, values);
        } finally {
            db.close();
        }
    }

    /** Removes the account's address book and recent contacts. */
    public void clear() {
        clearAccountData();
        SQLiteDatabase db = getWritableDb();
        try {
            db.delete("Mail_RecentContacts_Table", "account = ?", new String[] {account});
            db.delete("Sms_RecentContacts_Table", "account = ?", new String[] {account});
        } finally {
            db.close();
        }
    }

    /** The contact database is shared by all accounts, so only this account's data goes. */
    public void deleteDatabase() {
        clear();
    }
}
