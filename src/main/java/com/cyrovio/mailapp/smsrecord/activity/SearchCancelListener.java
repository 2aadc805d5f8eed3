/*
 * Closes the search bar when its cancel button is pressed, by calling hideSearchView on the
 * activity.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {
	final SMSHistory_BaseActivity activity;
	
	SearchCancelListener(SMSHistory_BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.hideSearchView();
	}
}
