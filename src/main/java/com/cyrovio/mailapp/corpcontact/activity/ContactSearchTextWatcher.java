/*
 * Filters the corporate contact list as the search text changes. Only afterTextChanged does any
 * work: it reads the fragment's search text, swaps the adapter's item list and asks the adapter to
 * redraw. fragment.adapter must be a ContactListAdapter2 for the casts to succeed.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyrovio.mailapp.corpcontact.activity.AbsCorpContactFragment.CorpInfoHolder;

import java.util.ArrayList;
import java.util.List;

class ContactSearchTextWatcher implements TextWatcher {
	final CorpContactFragment fragment;

	ContactSearchTextWatcher(CorpContactFragment f) {
		fragment = f;
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {

		// The keyword comes from the fragment's field, not the Editable argument, and is not
		// trimmed, so a lone space counts as a non-empty keyword.
		String keyword = fragment.searchEditText.getText().toString();

		// An empty keyword shows the search tips again and restores the full contactHolders list.
		if (keyword.equals("")) {
			fragment.searchViewTips.setVisibility(View.VISIBLE);
			((ContactListAdapter2) fragment.adapter).items = fragment.contactHolders;
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.searchViewTips.setVisibility(View.GONE);
			List<CorpInfoHolder> targetHolders = new ArrayList<CorpInfoHolder>();
			// This is a case-sensitive substring test over groupHolders. The name is tried first
			// and the email only when the name is null or misses, so each holder is added at most
			// once. For keyword "li", a holder named "Lili" matches by name and one with email
			// "li@x" matches by email.
			for (CorpInfoHolder holder : fragment.groupHolders) {
				String name = holder.getContactName();
				String email = holder.getContactEmial();
				if (name != null && name.contains(keyword)) {
					targetHolders.add(holder);
				}
				else if(email.contains(keyword)) {
					targetHolders.add(holder);
				}
			}

			((ContactListAdapter2) fragment.adapter).items = targetHolders;
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
