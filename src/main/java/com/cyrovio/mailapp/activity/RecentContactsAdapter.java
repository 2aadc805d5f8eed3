package com.cyrovio.mailapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutIds;
import com.cyrovio.mailapp.ViewIds;
import com.cyrovio.mailapp.corpcontact.personalcontact.bean.RecentContactInfo;

import java.util.ArrayList;

/** Recent SMS contacts with a check box each; checked rows make the screen's selection. */
class RecentContactsAdapter extends ArrayAdapter<RecentContactInfo> {
	final RecentContactsActivity activity;

	RecentContactsAdapter(RecentContactsActivity activity, ArrayList<RecentContactInfo> contacts) {
		super(activity, 0, contacts);
		this.activity = activity;
		activity.selectedContacts = new ArrayList<RecentContactInfo>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(activity).inflate(LayoutIds.recent_contacts_item, parent, false);
		final RecentContactInfo info = getItem(position);
		((TextView) view.findViewById(ViewIds.contact_item_contactname)).setText(info.getName());
		((TextView) view.findViewById(ViewIds.contact_item_contactemail)).setText(info.getNumber());
		final CheckBox check = (CheckBox) view.findViewById(ViewIds.contact_choose_selected_checkbox);
		check.setChecked(activity.selectedContacts.contains(info));
		view.setOnClickListener(new RecentContactCheckClickListener(activity, info, check));
		return view;
	}
}
