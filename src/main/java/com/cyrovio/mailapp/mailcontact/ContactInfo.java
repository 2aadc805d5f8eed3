package com.cyrovio.mailapp.mailcontact;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManDetail;

/** A contact to upload to the personal address book (ContactSyncManager). */
public class ContactInfo extends LinkManDetail {

    public ContactInfo(long linkManId) {
        super(linkManId);
    }
}
