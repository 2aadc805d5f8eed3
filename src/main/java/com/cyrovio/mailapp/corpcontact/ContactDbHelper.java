/*
 * SQLite helper for the corporate contact database (version 1) that holds three tables: contacts,
 * contact-to-group links, and groups whose parent_id values form a tree. Every table has an
 * account column, so several accounts share one database file and are told apart only by that
 * column. onUpgrade drops and recreates all three tables, so any version change discards the
 * stored data, which is then reloaded from the server.
 */
package com.cyrovio.mailapp.corpcontact;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class ContactDbHelper extends SQLiteOpenHelper
{

    public ContactDbHelper(Context context)
    {
        super(context, "CorpMailContactDB", null, 1);
    }

    /**
     * Deletes one account's rows from all three tables. It returns true only when every delete ran
     * without an SQLException. An empty or null account returns false without opening the
     * database.
     */
    public boolean deleteAccountData(String account)
    {
        boolean result = false;
        if (!TextUtils.isEmpty(account))
        {
            SQLiteDatabase db = this.getWritableDatabase();
            try
            {
                db.delete("corp_contact", "account = ?", new String[]
                {account});
                db.delete("corp_group_contact", "account = ?", new String[]
                {account});
                db.delete("corp_group", "account = ?", new String[]
                {account});
                result = true;
            }
            catch (SQLException e)
            {

            }
            finally
            {
                db.close();
            }
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE corp_contact(" + "id INTEGER," + "name TEXT ," + "email TEXT," + "company TEXT,"
            + "company_tel TEXT," + "description TEXT," + "account VARCHAR, "
            + "CONSTRAINT pk_corp_contact PRIMARY KEY (id)" + ")");
        // The composite key (id, group_id) lets one contact be linked to several groups, with one
        // row per membership.
        db.execSQL("CREATE TABLE corp_group_contact(id INTEGER," + "group_id INTEGER,account VARCHAR, "
            + "CONSTRAINT pk_corp_group_contact PRIMARY KEY (id,group_id))");
        db.execSQL("CREATE TABLE corp_group(" + "group_id INTEGER ," + "group_name TEXT,"
            + "size INTEGER,parent_id INTEGER,account VARCHAR, CONSTRAINT pk_corp_group PRIMARY KEY (group_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        db.execSQL("DROP TABLE IF EXISTS corp_contact");
        db.execSQL("DROP TABLE IF EXISTS corp_group_contact");
        db.execSQL("DROP TABLE IF EXISTS corp_group");
        onCreate(db);
    }
}
