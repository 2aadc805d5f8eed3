package com.cyrovio.mailapp.corpcontact.activity;

import com.cn21.android.util.CloudClient;

/** Mode 0 (members for a new group): the whole personal address book. */
class LoadContactsTask extends ContactListLoadTask {

    LoadContactsTask(MailContactChooseActivity fragment, CloudClient client) {
        super(fragment, client, -1);
    }
}
