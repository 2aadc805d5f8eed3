/*
 * Background thread that records every To, Cc and Bcc address of the message being composed into
 * the sending account's recent-contacts table.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;

import com.cyrovio.mailapp.mailcontact.db.MailContactDb;
import com.fsck.k9.mail.Address;

class RecentContactsSaveThread extends Thread {
    final MessageCompose compose;
    RecentContactsSaveThread(MessageCompose compose){
        this.compose = compose;
    }
    
    public void run() {
        // The three address fields are read on this worker thread, in To, Cc, Bcc order.
        Address[][] addresses = {
                compose.toView.getAddresses(), compose.ccView.getAddresses(), compose.bccView.getAddresses()};
        MailContactDb mailContactDb = new MailContactDb(compose.getApplicationContext(), compose.account.getEmail());
        for (Address[] adds : addresses) {
            for (Address add : adds) {
                String strName = add.getAddress();
                String contactName = add.getPersonal();

                // Without a display name, the local part serves as the name: "name@host" gives
                // "name". An address without "@" is used whole.
                if (TextUtils.isEmpty(contactName))
                    contactName = strName.indexOf("@") >= 0 ? strName.substring(0, strName.indexOf("@")) : strName;
                
                // 保存到最近联系人
                mailContactDb.saveContact("Mail_RecentContacts_Table", contactName, strName);
            }
        }
    }
}
