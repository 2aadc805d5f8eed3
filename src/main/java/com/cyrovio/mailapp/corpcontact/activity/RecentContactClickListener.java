/*
 * Item click handler for the recent contact list: only while the left checkboxes are shown does a
 * tap toggle that contact's checked state and redraw the list; otherwise taps do nothing.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;

// recentContact列表的点击事件
class RecentContactClickListener implements AdapterView.OnItemClickListener {
	
	final ContactActivity activity;
	
	RecentContactClickListener(ContactActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		if (activity.showLeftCheckBox)
        {
	            // The item is read from the activity's adapter, whose rows are RecentContactInfo
	            // objects.
	            RecentContactInfo contact = (RecentContactInfo) activity.adapter.getItem(position);
	            activity.toggleChecked(contact);
	            activity.adapter.notifyDataSetChanged();
        }

	}

}
