package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.CheckBox;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;

class RecentContactCheckClickListener implements View.OnClickListener {
	final RecentContactsActivity activity;
	final RecentContactInfo info;
	final CheckBox check;

	RecentContactCheckClickListener(RecentContactsActivity activity, RecentContactInfo info, CheckBox check) {
		this.activity = activity;
		this.info = info;
		this.check = check;
	}

	@Override
	public void onClick(View v) {
		if (!activity.selectedContacts.remove(info)) activity.selectedContacts.add(info);
		check.setChecked(activity.selectedContacts.contains(info));
	}
}
