/*
 * Persists and reads the corporate group tree and its contacts in SQLite, scoping every row to the
 * part of the login before "@". Saving is recursive: saveGroups calls saveGroup for each group.
 * saveGroup stores the group row, its members through saveContacts and saveContact (a contact row
 * plus a link row), and then its sub-groups, passing its own id as their parent. Reading offers
 * one tree level with sorted contacts, a flat contact list with group ids, a flat group list, and
 * an emptiness check. The save methods take the caller's database, so the caller owns the
 * transaction; most read methods open and close the database themselves.
 */
package com.cyrovio.mailapp.corpcontact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.utils.NameUtils;
import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ContactStore
{

    private Context context = null;
    /**
     * This account key is used in every query and insert, so two logins with the same local part
     * but different domains share the same rows.
     */
    private String account;
    private ContactDbHelper dbHelper = null;

    public ContactStore(Context ctx, String acount)
    {
        this.context = ctx;
        // Everything from the first "@" onward is dropped. A value without "@" is used unchanged.
        if (acount.contains("@"))
        {
            account = acount.substring(0, acount.indexOf("@"));
        }
        else
        {
            account = acount;
        }
        dbHelper = new ContactDbHelper(ctx);
    }

    /**
     * Hands the helper's database to the caller, which is responsible for closing it; reload2 runs
     * its save transaction on it.
     */
    public SQLiteDatabase openReadDatabase()
    {
        return dbHelper.getReadableDatabase();
    }

    /**
     * Returns one level of the tree. First come the child groups whose parent_id equals parentId,
     * in query order. Then come the contacts linked to the group with id parentId, sorted by
     * uppercased email. The result is null when the level has neither groups nor contacts.
     */
    public List<CorpInfoHolder> loadGroupsAndContacts(int parentId)
    {

        List<CorpInfoHolder> list = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("corp_group", null, "parent_id" + " = ? and account = ? ", new String[]
        {String.valueOf(parentId), this.account}, null, null, null);

        if (cursor != null && cursor.getCount() > 0)
        {
            if (list == null)
            {
                list = new ArrayList<CorpInfoHolder>();
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                CorpInfoHolder h = new CorpInfoHolder();
                h.setGroup(true);
                h.setGroupId(cursor.getInt(cursor.getColumnIndex("group_id")));
                h.setGroupName(cursor.getString(cursor.getColumnIndex("group_name")));
                list.add(h);
                cursor.moveToNext();
            }
        }
        if (cursor != null)
        {
            cursor.close();
        }

        // The same number is used two ways: as the parent id for the group query above, and as the
        // group id for the member query here.
        Cursor cursor2 = db.query("corp_group_contact", null, "group_id" + " = ? and account = ? ", new String[]
        {String.valueOf(parentId), this.account}, null, null, null);
        if (cursor2 != null && cursor2.getCount() > 0)
        {
            if (list == null)
            {
                list = new ArrayList<CorpInfoHolder>();
            }

            List<CorpInfoHolder> list2 = new LinkedList<CorpInfoHolder>();
            // All ids are read and the cursor is closed before any findContact call, because
            // findContact opens and closes the database itself.
            List<Integer> ids = new ArrayList<Integer>();
            cursor2.moveToFirst();
            while (!cursor2.isAfterLast())
            {
                ids.add(cursor2.getInt(cursor2.getColumnIndex("id")));
                cursor2.moveToNext();
            }
            cursor2.close();
            for (int id : ids)
            {
                CorpContact con =
                    findContact(id);
                // A link row with no matching contact row for this account is silently skipped.
                if (con != null)
                {
                    CorpInfoHolder h = new CorpInfoHolder();
                    h.setGroup(false);
                    h.setContactEmial(con.getEmail());
                    h.setContactName(con.getName());
                    h.setContactId(con.getId());
                    h.setmPinyinStr(con.getEmail().toUpperCase());
                    list2.add(h);
                }
            }

            //排序
            Collections.sort(list2, new PinyinComparator(this));
            // Same first-letter flag rule as buildContactList, but applied after sorting, so each
            // letter is flagged once. For example, sorted emails starting "AL", "AN", "BO", "9X"
            // give the flags true, false, true, true ('9' maps to '#').
            char tag = ' ';
            char c;
            for (CorpInfoHolder sorted : list2)
            {
                if (sorted.getmPinyinStr() == null || TextUtils.isEmpty(sorted.getmPinyinStr()))
                {
                    c = ' ';
                }
                else
                {
                    c = sorted.getmPinyinStr().charAt(0);
                    if (c < 'A' || c > 'Z')
                    {
                        c = '#';
                    }
                }
                if (c == tag)
                {
                    sorted.setmPinYinFirst(false);
                }
                else
                {
                    sorted.setmPinYinFirst(true);
                    tag = c;
                }

                // Contacts are appended after the groups, so a level always lists its sub-groups
                // first.
                list.add(sorted);
            }
        }
        if (cursor2 != null)
        {
            cursor2.close();
        }
        return list;

    }

    /**
     * 将CorpGroup存入数据库
     * 
     */
    public void saveGroup(int parentId, CorpGroup corpGroup, SQLiteDatabase db)
    {
        // The group row is replaced by group_id, then its direct members are saved under this
        // group's id, then its sub-groups are saved recursively. The recursion depth therefore
        // equals the depth of the tree.
        if (corpGroup != null)
        {
            ContentValues valuesGroup = new ContentValues();
            valuesGroup.put("group_id", corpGroup.getGroupId());
            valuesGroup.put("group_name", corpGroup.getGroupName());
            valuesGroup.put("size", corpGroup.getSize());
            valuesGroup.put("account", this.account);
            valuesGroup.put("parent_id", parentId);
            long groupInsertId = db.replaceOrThrow("corp_group", null, valuesGroup);
            if (-1 == groupInsertId)
            {
                String groupName = valuesGroup.getAsString("group_name");
                Log.i("zmy", "insert corpGroup wrong:" + groupName);
            }
            saveContacts(corpGroup.getUsers(), corpGroup.getGroupId(), db);
            saveGroups(corpGroup.getGroupId(), corpGroup.getGroups(), db);
        }

    }

    /**
     * 将CorpGroup存入数据库
     * 
     */
    public void saveGroups(int parentId, List<CorpGroup> corpGroups, SQLiteDatabase db)
    {
        // A null or empty list ends that branch of the recursion without writing anything.
        if (corpGroups == null || corpGroups.size() == 0)
        {
            return;
        }

        for (CorpGroup g : corpGroups)
        {
            if (g != null)
            {
                saveGroup(parentId, g, db);
            }
        }
    }

    /**
     * 将CorpContact存入数据库
     * 
     */
    public void saveContact(SQLiteDatabase db, CorpContact contact, int groupId)
    {
        // The contact row is replaced by id alone, so a contact that appears in several groups is
        // stored once, with the last values written. The link row keyed by (id, group_id) records
        // each membership separately.
        ContentValues values = new ContentValues();
        values.put("id", contact.getId());
        values.put("account", this.account);
        values.put("name", contact.getName());
        values.put("email", contact.getEmail());
        values.put("company", contact.getCompany());
        values.put("company_tel", contact.getCompanyPhoneNumber());
        values.put("description", contact.getDescription());
        long insertId = db.replaceOrThrow("corp_contact", null, values);
        if (-1 == insertId)
        {
            String name = values.getAsString("name");
            Log.i("zmy", "insert corpContact wrong:" + name);
        }
        ContentValues values2 = new ContentValues();
        values2.put("group_id", groupId);
        values2.put("id", contact.getId());
        values2.put("account", this.account);
        insertId = db.replaceOrThrow("corp_group_contact", null, values2);
        if (-1 == insertId)
        {
            Log.i("zmy", "insert ship wrong");
        }
    }

    /**
     * 将CorpContact存入数据库
     * 
     */
    public void saveContacts(List<CorpContact> corpContacts, int groupId, SQLiteDatabase db)
    {
        if (corpContacts == null || corpContacts.size() == 0)
        {
            return;
        }

        // An SQLException from one contact stops the remaining contacts of this group only. It is
        // logged rather than rethrown, so saveGroup still goes on to the sub-groups.
        try
        {
            for (CorpContact user : corpContacts)
            {
                saveContact(db, user, groupId);
            }
        }
        catch (SQLException e)
        {
            Log.i("zmy", "saveCorpContacts:" + e.getMessage());
        }
    }

    /**
     * 按id查找当前帐户下的CorpContact
     * 
     */
    public CorpContact findContact(int id)
    {
        // A negative id returns null without touching the database.
        if (id < 0)
        {
            return null;
        }
        SQLiteDatabase db = null;
        CorpContact contact = null;
        Cursor cr = null;
        try
        {
            db = dbHelper.getReadableDatabase();
            cr = db.query("corp_contact", null, "id = ? and account = ? ", new String[]
            {String.valueOf(id), this.account}, null, null, null);
            if (cr != null && cr.getCount() > 0)
            {
                cr.moveToFirst();
                // If several rows match, the fields from the last row are kept. The id always
                // comes from the argument, not from the row.
                while (!cr.isAfterLast())
                {
                    contact = new CorpContact(id);
                    contact.setName(cr.getString(cr.getColumnIndex("name")));
                    contact.setEmail(cr.getString(cr.getColumnIndex("email")));
                    contact.setCompany(cr.getString(cr.getColumnIndex("company")));
                    contact.setCompanyPhoneNumber(cr.getString(cr.getColumnIndex("company_tel")));
                    contact.setDescription(cr.getString(cr.getColumnIndex("description")));
                    cr.moveToNext();
                }
                cr.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cr != null)
            {
                cr.close();
            }
            db.close();
        }
        return contact;
    }

    /**
     * Returns whatever the helper reports: true when the deletes on all three tables ran without
     * an SQLException.
     */
    public boolean clearAccount()
    {
        return dbHelper.deleteAccountData(this.account);
    }

    /**
     * Reads every contact of the account ordered by name, then runs one extra query per contact to
     * collect its group ids. The result is an empty list when there are no rows and null on an
     * SQLException. Both phone fields are filled from the company_tel column.
     */
    public ArrayList<LinkManSummary> listContacts()
    {
        ArrayList<LinkManSummary> list = null;
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select * from corp_contact where account = ? order by name";
        Log.i("zmy", sql);
        try
        {
            Cursor c = db.rawQuery(sql, new String[]
            {this.account});
            if (c != null)
            {
                Log.i("zmy", "cursor:" + c.getCount());
                list = new ArrayList<LinkManSummary>();
                if (c.getCount() > 0)
                {
                    c.moveToFirst();
                    while (!c.isAfterLast())
                    {
                        long id = c.getLong(c.getColumnIndex("id"));
                        LinkManSummary l = new LinkManSummary(id);
                        String name = c.getString(c.getColumnIndex("name"));
                        l.setLinkManName(name);
                        String namePinyin = NameUtils.toPinyin(name);
                        l.setLinkManNameForPinyin(namePinyin);
                        String email = c.getString(c.getColumnIndex("email"));
                        l.setPrimaryEmail(email);
                        String phoneNum = c.getString(c.getColumnIndex("company_tel"));
                        l.setPrimaryPhoneNum(phoneNum);
                        String companyPhoneNum = c.getString(c.getColumnIndex("company_tel"));
                        l.setPrimaryCompanyPhoneNum(companyPhoneNum);
                        Cursor cx = db.query("corp_group_contact", new String[]
                        {"group_id"}, "id = ? and account = ? ", new String[]
                        {String.valueOf(id), this.account}, null, null, null);
                        // The group id list is set only when link rows exist; otherwise the
                        // summary keeps whatever default it was constructed with.
                        if (cx != null)
                        {
                            if (cx.getCount() > 0)
                            {
                                cx.moveToFirst();
                                ArrayList<Long> glist = new ArrayList<Long>();
                                while (!cx.isAfterLast())
                                {
                                    glist.add(cx.getLong(0));
                                    cx.moveToNext();
                                }
                                l.setLinkManGroupIdList(glist);
                            }
                            cx.close();
                        }
                        list.add(l);
                        c.moveToNext();
                    }
                }
                c.close();
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            db.close();
        }
        return list;
    }

    /**
     * 判断该帐户下的通讯录是否不存在数据
     * 
     */
    public boolean isAccountDataEmpty()
    {
        // Returns true only when the account has no rows in either corp_contact or corp_group. The
        // finally block closes the current cursor and the database on every return path, including
        // the early false returns.
        SQLiteDatabase db = null;
        Cursor c = null;
        try
        {
            db = dbHelper.getReadableDatabase();
            String sql = "select * from corp_contact where account = ?";
            c = db.rawQuery(sql, new String[]
            {account});
            if (c != null)
            {
                if (c.getCount() > 0)
                {
                    return false;
                }
            }
            // The contact cursor is closed here because the variable is about to be reused for the
            // group query, and finally only closes the last cursor it holds.
            if (null != c)
            {
                c.close();
            }
            c = db.query("corp_group", new String[]
            {"group_id"}, "account" + " = ?", new String[]
            {account}, null, null, null);
            if (null != c)
            {
                if (c.getCount() > 0)
                {
                    return false;
                }
            }
            return true;
        }
        finally
        {
            if (null != c)
            {
                c.close();
                c = null;
            }
            if (null != db)
            {
                db.close();
                db = null;
            }
        }
    }

    /**
     * 获取group list。
     * 
     */
    public List<LinkManGroup> listGroups()
    {
        // Lists every group of the account at every level, ignoring parent_id. The result is an
        // empty list when there are none. Each group is built without members.
        List<LinkManGroup> listGroups = new ArrayList<LinkManGroup>();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        String sql = "select * from corp_group where account = ?";
        Cursor c = db.rawQuery(sql, new String[]
        {this.account});
        if (c != null && c.getCount() > 0)
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                String groupName = c.getString(c.getColumnIndex("group_name"));
                long id = c.getLong(c.getColumnIndex("group_id"));
                LinkManGroup group = new LinkManGroup(id, groupName, null);
                listGroups.add(group);
                c.moveToNext();
            }
        }
        if (c != null)
        {
            c.close();
        }
        return listGroups;
    }
}
