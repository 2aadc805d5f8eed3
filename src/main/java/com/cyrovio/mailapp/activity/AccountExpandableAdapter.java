package com.cyrovio.mailapp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.Identity;

/** Accounts as groups, in AccountManager's order, and their identities as children. */
class AccountExpandableAdapter extends BaseExpandableListAdapter {
	private final Account[] accounts;
	private final LayoutInflater inflater;

	AccountExpandableAdapter(Context context, LayoutInflater inflater) {
		this.accounts = AccountManager.getInstance(context).getAccounts();
		this.inflater = inflater;
	}

	@Override
	public Account getGroup(int groupPosition) {
		return accounts[groupPosition];
	}

	@Override
	public Identity getChild(int groupPosition, int childPosition) {
		return accounts[groupPosition].getIdentities().get(childPosition);
	}

	@Override
	public int getGroupCount() {
		return accounts.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return accounts[groupPosition].getIdentities().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return text(android.R.layout.simple_expandable_list_item_1, convertView, parent, getGroup(groupPosition).getDescription());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Identity identity = getChild(groupPosition, childPosition);
		return text(android.R.layout.simple_list_item_1, convertView, parent, identity.getName() + " <" + identity.getEmail() + ">");
	}

	private View text(int layout, View convertView, ViewGroup parent, String text) {
		TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(layout, parent, false));
		view.setText(text);
		return view;
	}
}
