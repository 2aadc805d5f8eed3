package com.cyrovio.mailapp.activity;

import android.view.View;

/** The navigation bar's back button closes the contact backup screen. */
class NavBackClickListener implements View.OnClickListener {
	final LocalContactImportActivity activity;

	NavBackClickListener(LocalContactImportActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
