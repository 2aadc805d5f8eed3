package com.cyrovio.mailapp.corpcontact.personalcontact;

import android.content.Context;

import com.cyrovio.mailapp.corpcontact.activity.ContactListItem;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.ContactGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.ContactInfo;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.GroupIdResult;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.LinkManIdResult;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.PersonalContactAgent;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.PersonalContactList;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManSummary;
import com.cyrovio.mailapp.corpcontact.personalcontact.db.IdListJoiner;
import com.cyrovio.mailapp.corpcontact.personalcontact.db.PersonalContactDao;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.fsck.k9.Account;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The personal address book of one account: reads come from the local copy (PersonalContactDao),
 * changes go to the contacts server (PersonalContactAgent) and then into the local copy.
 */
public class ContactApiClient {

    private final PersonalContactAgent agent;
    private final PersonalContactDao dao;

    public ContactApiClient(Context context, Account account) {
        agent = new PersonalContactAgent(account);
        dao = new PersonalContactDao(context, account.getEmail());
    }

    public List<LinkManGroup> getGroups() {
        return dao.queryGroups();
    }

    public LinkManGroup getGroup(long groupId) {
        return dao.queryGroup(groupId);
    }

    public ArrayList<LinkManSummary> getContacts(long groupId, boolean withGroups) {
        return dao.queryContacts(groupId, null, withGroups);
    }

    public LinkManDetail getContactDetail(long linkManId) {
        return dao.queryContact(linkManId);
    }

    public void loadPersonalContacts(List<ContactListItem> items, HashMap<Long, String> groupNames) {
        dao.fillGroupNames(items, groupNames);
    }

    /** Fetches the whole book from the server and replaces the local copy with it. */
    public void selectAll() throws IOException {
        PersonalContactList book = agent.getContacts();
        if (book == null)
            throw new ContactResponseException("empty contact list");
        dao.clearAccountData();
        List<LinkManGroup> groups = new ArrayList<LinkManGroup>();
        if (book.getGroups() != null) {
            for (ContactGroup g : book.getGroups())
                groups.add(new LinkManGroup(g.getGroupId(), g.getGroupName(), g.getSize()));
        }
        dao.saveGroups(groups);
        List<LinkManDetail> contacts = new ArrayList<LinkManDetail>();
        if (book.getUsers() != null) {
            for (ContactInfo u : book.getUsers()) {
                LinkManDetail c = new LinkManDetail(u.getLinkManId());
                c.setLinkManName(u.getLinkManName());
                c.setMailAddress(list(u.getEmail()));
                c.setGsmNumber(list(u.getGsmNumber()));
                c.setCompanyPhoneNumber(list(u.getCompanyPhoneNumber()));
                c.setCompany(u.getCompany());
                c.setDescription(u.getDescription());
                ArrayList<Long> ids = new ArrayList<Long>();
                if (u.getGroupIdList() != null) {
                    for (long id : u.getGroupIdList())
                        ids.add(id);
                }
                c.setLinkManGroupIdList(ids);
                contacts.add(c);
            }
        }
        dao.saveContacts(contacts);
    }

    /** Fetches the book only when nothing of this account is stored yet. */
    public void deselectAll() throws IOException {
        if (dao.isAccountEmpty())
            selectAll();
    }

    public void addContact(LinkManDetail contact) throws IOException {
        save(contact, 0);
    }

    public void updateContact(LinkManDetail contact) throws IOException {
        save(contact, contact.getLinkManID());
    }

    private void save(LinkManDetail c, long id) throws IOException {
        LinkManIdResult result = agent.addOrUpdateContact(id, c.getLinkManName(), first(c.getGsmNumber()),
                first(c.getMailAddress()), c.getCompany(), first(c.getCompanyPhoneNumber()), c.getDescription(),
                c.getLinkManGroupIdList());
        if (result == null)
            throw new ContactResponseException("no contact id");
        c.setLinkManID(result.getLinkManId());
        dao.saveContact(null, c);
    }

    public boolean deleteContacts(List<Long> linkManIds) throws IOException {
        agent.deleteContacts(new IdListJoiner<Long>(dao, linkManIds).toString());
        return dao.deleteContacts(linkManIds);
    }

    public boolean deleteGroup(long groupId) throws IOException {
        agent.deleteGroups(String.valueOf(groupId));
        return dao.deleteGroup(groupId);
    }

    /** Renames the group, or creates it when its id is 0; the group then holds the server's id. */
    public void updateGroup(LinkManGroup group) throws IOException {
        Long id = group.getLinkManGroupID();
        GroupIdResult result = agent.createGroup(id == null ? 0 : id, group.getLinkManGroupName());
        if (result == null)
            throw new ContactResponseException("no group id");
        group.setLinkManGroupID(result.getGroupId());
        dao.saveGroup(group);
    }

    public void addContactsToGroup(long groupId, ArrayList<Long> linkManIds) throws IOException {
        agent.addContactsToGroup(groupId, new IdListJoiner<Long>(dao, linkManIds).toString());
        android.database.sqlite.SQLiteDatabase db = dao.getWritableDb();
        try {
            for (Long id : linkManIds)
                dao.addGroupMember(id, groupId, db);
        } finally {
            db.close();
        }
    }

    public void cancel() {
        agent.cancel();
    }

    public static String first(List<String> values) {
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static ArrayList<String> list(String value) {
        return value == null || value.length() == 0 ? new ArrayList<String>()
                : new ArrayList<String>(Arrays.asList(value));
    }
}
