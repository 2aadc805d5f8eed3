package com.cyrovio.mailapp.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fsck.k9.Account;

/** The accounts of the shortcut list, by description. */
class AccountAdapter extends ArrayAdapter<Account> {
	AccountAdapter(LauncherShortcuts activity, Account[] accounts) {
		super(activity, android.R.layout.simple_list_item_1, accounts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getDescription());
		return view;
	}
}
