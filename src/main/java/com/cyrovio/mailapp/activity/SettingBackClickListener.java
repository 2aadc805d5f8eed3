package com.cyrovio.mailapp.activity;

import android.view.View;

/** The back button of the background-run settings; going back saves them. */
class SettingBackClickListener implements View.OnClickListener {
	final BackgroundModeSettingActivity activity;

	SettingBackClickListener(BackgroundModeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
