/*
 * Index item view that, after the reset done by ContextIndexItem, shows the search view of the
 * owning PersonalContactActivity.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextIndexItem;

class ContactDialogView extends ContextIndexItem {

	final PersonalContactActivity activity;

	public ContactDialogView(PersonalContactActivity activity, Context context, int index) {
		super(context, index);
		this.activity = activity;
	}

	@Override
	public void reset() {
		super.reset();
		activity.showSearchView();
	}
}
