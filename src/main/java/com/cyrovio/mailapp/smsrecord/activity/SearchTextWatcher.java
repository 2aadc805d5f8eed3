/*
 * Filters the list again on every keystroke. It reads the whole search text, shows the tips view
 * only while that text is empty, and swaps the adapter's cursor for the one filterCursor returns.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final SMSHistory_BaseActivity activity;

	SearchTextWatcher(SMSHistory_BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		String query = activity.searchEdit.getText().toString();
		if (query.equals("")) {
			activity.searchTipsView.setVisibility(View.VISIBLE);
		}else {
			activity.searchTipsView.setVisibility(View.GONE);
		}
		activity.cursor = activity.filterCursor(query);
		// changeCursor closes the old cursor, so activity.cursor has to point to the new one
		// first.
		activity.adapter.changeCursor(activity.cursor);
	}
}
