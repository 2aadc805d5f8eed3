/*
 * Click handler that closes the search view of the owning PersonalContactActivity whenever its
 * view is tapped.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class ActivityButtonClickListener implements View.OnClickListener {

	final PersonalContactActivity activity;

	ActivityButtonClickListener(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideSearchView();
	}

}
