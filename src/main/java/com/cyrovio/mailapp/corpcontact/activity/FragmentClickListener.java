/*
 * Forwards a click to AbsContactFragment.onBindItem. It passes the row view and list item captured
 * at construction rather than the view that was clicked.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {

	final AbsContactFragment fragment;

	final View view;

	final ContactListItem item;

	FragmentClickListener(AbsContactFragment adapter, View v, ContactListItem i) {
		fragment = adapter;
		view = v;
		item = i;
	}

	@Override
	public void onClick(View v) {
		fragment.onBindItem(view, item);
	}

}
