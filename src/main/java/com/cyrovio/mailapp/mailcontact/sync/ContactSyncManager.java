package com.cyrovio.mailapp.mailcontact.sync;

import com.cyrovio.mailapp.corpcontact.personalcontact.ContactApiClient;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.ContactInfo;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.LinkManIdResult;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.PersonalContactAgent;
import com.cyrovio.mailapp.corpcontact.personalcontact.agent.PersonalContactList;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.fsck.k9.Account;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Backs up contacts of the phone to the account's personal address book on the contacts server. */
public class ContactSyncManager {

    private final PersonalContactAgent agent;
    /** Server contact ids by name, read once per manager. */
    private Map<String, Long> existing;

    private ContactSyncManager(Account account) {
        agent = new PersonalContactAgent(account);
    }

    public static ContactSyncManager getInstance(Account account) {
        return new ContactSyncManager(account);
    }

    /**
     * Adds each contact. One whose name is already in the book is overwritten when replace is set,
     * and otherwise left as it is.
     */
    public void uploadContacts(List<com.cyrovio.mailapp.mailcontact.ContactInfo> contacts, boolean replace)
            throws ContactResponseException, IOException {
        if (existing == null) {
            existing = new HashMap<String, Long>();
            PersonalContactList book = agent.getContacts();
            if (book != null && book.getUsers() != null) {
                for (ContactInfo user : book.getUsers()) {
                    existing.put(user.getLinkManName(), user.getLinkManId());
                }
            }
        }
        for (com.cyrovio.mailapp.mailcontact.ContactInfo c : contacts) {
            Long id = existing.get(c.getLinkManName());
            if (id != null && !replace) {
                continue;
            }
            LinkManIdResult result = agent.addOrUpdateContact(id == null ? 0 : id, c.getLinkManName(),
                    ContactApiClient.first(c.getGsmNumber()), ContactApiClient.first(c.getMailAddress()), c.getCompany(),
                    ContactApiClient.first(c.getCompanyPhoneNumber()), c.getDescription(), c.getLinkManGroupIdList());
            if (result == null) {
                throw new ContactResponseException("no contact id");
            }
            existing.put(c.getLinkManName(), result.getLinkManId());
        }
    }
}
