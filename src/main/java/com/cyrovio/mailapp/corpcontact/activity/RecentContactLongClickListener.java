/*
 * Long-press handler for the recent contact list that opens a context menu titled with the
 * contact's name and offers two actions, which RecentContactMenuListener carries out.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.activity.ContextMenuDialog;
import com.cyrovio.mailapp.activity.ContextMenuListener;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;

import java.util.ArrayList;

//recentContact列表的长按事件
class RecentContactLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ContactActivity activity;
	
	RecentContactLongClickListener(ContactActivity activity){
		this.activity=activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Log.i("", "long clock rencnt contact");
		RecentContactInfo recentContact = (RecentContactInfo) activity.adapter.getItem(position);
        String title = recentContact.getName();
        // The order matters: RecentContactMenuListener treats position 0 as composing a mail to
        // the contact and position 1 as opening the conversation.
        ArrayList<String> actions = new ArrayList<String>();
        actions.add("");
        actions.add("");
        ContextMenuListener l = new RecentContactMenuListener(activity,recentContact);
        ContextMenuDialog.show(activity.activity, title, true, actions, l);
		// Returning true marks the long press as handled, so no ordinary item click follows it.
		return true;
	}

}
