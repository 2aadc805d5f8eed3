package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fsck.k9.Account;
import com.fsck.k9.Identity;

/** A chosen identity ends ChooseAccount with the account's uuid and the identity. */
class AccountChildClickListener implements ExpandableListView.OnChildClickListener {
	private final ChooseAccount activity;
	private final ExpandableListAdapter adapter;

	AccountChildClickListener(ChooseAccount activity, ExpandableListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent result = new Intent();
		result.putExtra(ChooseAccount.EXTRA_ACCOUNT, ((Account) adapter.getGroup(groupPosition)).getUuid());
		result.putExtra(ChooseAccount.EXTRA_IDENTITY, (Identity) adapter.getChild(groupPosition, childPosition));
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
		return true;
	}
}
