package com.cyrovio.mailapp.activity;

import android.view.View;

/** The back button of the contact backup screen. */
class NavBackClickListener implements View.OnClickListener {
	final LocalContactImportActivity activity;

	NavBackClickListener(LocalContactImportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
