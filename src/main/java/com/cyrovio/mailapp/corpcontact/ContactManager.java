/*
 * Connects the corporate contact server API to the local store for one mail account. reload2
 * fetches the whole group tree, deletes the account's stored rows, and writes the new tree inside
 * one transaction. reloadIfEmpty does this only when nothing is stored yet. The read methods
 * delegate to ContactStore. buildContactList turns the flat contact list into display holders with
 * a group name and a first-letter flag. cancel marks the manager cancelled and passes the cancel
 * on to the API.
 */
package com.cyrovio.mailapp.corpcontact;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.util.CancellableTask;
import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import com.fsck.k9.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 企业通讯录管理类
 * 
 * 
 */
public class ContactManager implements CancellableTask
{

    private boolean cancelled = false;
    private Context context = null;
    private boolean loadedOnce = false;
    private CorpContactApi api = null;
    private ContactStore store = null;

    public ContactManager(Context mContext, Account account)
    {
        context = mContext;
        api = new CorpContactApi(account);
        // The store keys its rows by the part of the account email before "@", not by the full
        // address.
        store = new ContactStore(context, account.getEmail());
        loadedOnce = false;
    }

    public List<LinkManGroup> listGroups()
    {
        return store.listGroups();
    }

    public List<CorpInfoHolder> loadGroupsAndContacts(int parentId)
    {
        return store.loadGroupsAndContacts(parentId);
    }

    /**
     * Builds one holder per stored contact, in the store's name order. The section letter comes
     * from the uppercased email: A–Z stay as they are, any other first character becomes '#', and
     * an empty string gives ' '. A holder is flagged first when its letter differs from the
     * previous holder's. For example, emails starting A, A, B, 1 give the flags true, false, true,
     * true. Because the order is by name while the letter is taken from the email, the same letter
     * can be flagged more than once.
     */
    public List<CorpInfoHolder> buildContactList(HashMap<Long, String> groupMap)
    {

        List<CorpInfoHolder> user = new ArrayList<CorpInfoHolder>();
        ArrayList<LinkManSummary> linkManList = store.listContacts();
        if (linkManList != null && !linkManList.isEmpty())
        {
            char tag = ' ';
            char c;
            for (LinkManSummary l : linkManList)
            {
                CorpInfoHolder h = new CorpInfoHolder();
                h.setContactEmial(l.getPrimaryEmail());
                h.setSelected(false);
                h.setGroup(false);
                h.setContactName(l.getLinkManName());
                h.setmPinyinStr(h.getContactEmial().toUpperCase());

                if (h.getmPinyinStr() == null || TextUtils.isEmpty(h.getmPinyinStr()))
                {
                    c = ' ';
                }
                else
                {
                    c = h.getmPinyinStr().charAt(0);
                    if (c < 'A' || c > 'Z')
                    {
                        c = '#';
                    }
                }
                if (c == tag)
                {
                    h.setmPinYinFirst(false);
                }
                else
                {
                    h.setmPinYinFirst(true);
                    tag = c;
                }
                // The group name is looked up from the contact's first linked group id only; other
                // memberships are ignored.
                String groupName = groupMap.get(l.getLinkManGroupIdList().get(0));
                h.setGroupName(groupName);
                user.add(h);
            }
        }
        else
        {
            // An empty or null store result gives null, not an empty list, so callers must check
            // for null.
            user = null;
        }
        return user;

    }

    /**
     * The flag is set under the object's own lock, then the API is asked to cancel its request.
     */
    @Override
    public void cancel()
    {
        synchronized (this)
        {
            cancelled = true;
        }
        api.cancel();
    }

    public List<LinkManSummary> listLinkMen()
    {
        return store.listContacts();
    }

    /**
     * A null result, which loadGroups returns for a 200 or 400 response with an empty body, leaves
     * the stored data untouched. Otherwise the account is cleared first and the whole tree is
     * written in one transaction. Exceptions from the API propagate before anything is deleted.
     */
    public void reload2() throws java.io.IOException
    {
        if (api != null)
        {
            ArrayList<CorpGroup> res = api.loadGroups(this.context);
            if (res == null)
            {
                Log.i("zmy", "reload() res null");
            }
            else
            {
                Log.i("zmy", "res:" + res.size());
                store.clearAccount();
                SQLiteDatabase db = store.openReadDatabase();
                db.beginTransaction();

                // Top-level groups are stored with parent id -1, so loadGroupsAndContacts(-1)
                // returns the root level.
                store.saveGroups(-1, res, db);

                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Only the emptiness check decides whether to reload; once any group or contact row exists for
     * the account, nothing is fetched.
     */
    public void reloadIfEmpty() throws java.io.IOException
    {
        if (store.isAccountDataEmpty())
        {
            reload2();
        }
    }
}
