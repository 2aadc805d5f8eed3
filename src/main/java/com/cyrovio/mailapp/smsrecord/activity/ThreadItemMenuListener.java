/*
 * Handles the long-press menu for a message on the thread screen, choosing by menu index. Index 0
 * loads the thread's group record and opens SendingSmsActivity addressed to that contact. Index 1
 * asks to delete the pressed message. Any other index only closes the menu. The menu dialog is
 * dismissed after each choice.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuListener;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;
import com.cyrovio.mailapp.smsrecord.bean.SMSHistoryGroupBean;

import java.util.ArrayList;

class ThreadItemMenuListener implements ContextMenuListener {
    
    final SmsThreadActivity activity;
    
    /**
     * Thread id, used with the activity's addresser to look up the group record for a reply.
     */
    final long threadId;
    
    final int position;
    
    ThreadItemMenuListener(SmsThreadActivity activity, long threadId, int position) {
        this.activity = activity;
        this.threadId = threadId;
        this.position = position;
    }
    
    @Override
    public void onMenuItemClick(AdapterView<?> parent, View view, int position, long id,
            Dialog dialog) {
        // Here position is the menu parameter; the row position is this.position.
        if (position == 0) {
            ArrayList<PhoneAddress> phones = new ArrayList<PhoneAddress>();
            SMSHistoryGroupBean bean = activity.smsDb.getGroup(activity.addresser, threadId);
            // A one-entry recipient list built from the group's addressee and display name.
            phones.add(new PhoneAddress(bean.addressee, bean.displayName));
            Intent i = new Intent(activity, SendingSmsActivity.class);
            // The extras carry the account UUID and the recipients as a parcelable list.
            i.putExtra("account", activity.account.getUuid());
            i.putParcelableArrayListExtra("phones", phones);
            activity.startActivity(i);
        } else if (position == 1) {
            // A one-element array lets the single-message delete share the confirm dialog used by
            // the multi-select delete.
            Integer[] positions = new Integer[1];
            positions[0] = this.position;
            activity.showConfirmDialog("是否删除该条短信记录?", positions);
        }
        
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
