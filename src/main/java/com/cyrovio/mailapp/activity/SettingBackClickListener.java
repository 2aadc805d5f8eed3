package com.cyrovio.mailapp.activity;

import android.view.View;

/** Back on the background-run settings saves them the same way as the back key. */
class SettingBackClickListener implements View.OnClickListener {
	final BackgroundModeSettingActivity activity;

	SettingBackClickListener(BackgroundModeSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
