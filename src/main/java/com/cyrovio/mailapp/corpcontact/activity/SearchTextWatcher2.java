/*
 * Filters the contact list of PersonalContactActivity as the search text changes, acting only in
 * afterTextChanged. An empty query restores the full contactItems list. Any other query installs a
 * new list of matches as the adapter's items. The full list is never modified, so clearing the
 * query brings every contact back.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

//搜索
class SearchTextWatcher2 implements TextWatcher {

	final PersonalContactActivity activity;

	SearchTextWatcher2(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = activity.searchEdit.getText().toString();
		if (text.equals("")) {
			activity.searchTipsView.setVisibility(View.VISIBLE);
			((ContactListAdapter) activity.contactAdapter).items = activity.contactItems;
			activity.contactAdapter.notifyDataSetChanged();
		} else {
			activity.searchTipsView.setVisibility(View.GONE);
			List<ContactListItem> newDataSet = new ArrayList<ContactListItem>();
			synchronized (((ContactListAdapter) activity.contactAdapter).items) {
				for (ContactListItem item : activity.contactItems) {
					String name = item.getName();
					String englishName = item.getContact().getLinkManName();
					String email = item.getContact().getPrimaryEmail();
					// An item matches when its pinyin name contains the query ignoring case, when
					// its raw name contains the query exactly, or else when its primary email
					// contains the query. Example: the query "li" matches the name "Li Lei"
					// through the first test.
					if (!activity.containsIgnoreCase(name, text) && !englishName.contains(text)) {
						// 名称都不匹配时，才判断邮件
						if (email.contains(text)) {
							newDataSet.add(item);
						}
					} else {
						newDataSet.add(item);
					}
				}
			}
			((ContactListAdapter) activity.contactAdapter).items = newDataSet;
			activity.contactAdapter.notifyDataSetChanged();
		}
	}

}
