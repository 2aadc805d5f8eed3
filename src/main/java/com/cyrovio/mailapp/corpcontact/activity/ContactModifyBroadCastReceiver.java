/*
 * Reloads the personal contact list when a "com.contact.modify" broadcast arrives, running a new
 * ContactListLoadTask for the activity's current group on the app's IO executor.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovio.mailapp.MailCorpApp;
import com.fsck.k9.K9;

/**
 * 联系人修改广播接收者
 */
public class ContactModifyBroadCastReceiver extends BroadcastReceiver {

    final PersonalContactActivity activity;
    public ContactModifyBroadCastReceiver(PersonalContactActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.contact.modify")) {
            // A reload after an edit turns the alphabet index off, unlike the refresh button path,
            // which turns it on.
            activity.showAlphabetIndex = false;
            new ContactListLoadTask(activity, activity.getCloudClient(), activity.currentGroupId)
                    .executeOnExecutor(((MailCorpApp) K9.app).getIoExecutor(), new Void[0]);
        }
    }
}
