package com.cyrovio.mailapp.activity;

import android.view.View;

/** Opens the network choice for background running (list type 4); the result updates the label. */
class NetworkModeClickListener implements View.OnClickListener {
	final BackgroundModeSettingActivity activity;

	NetworkModeClickListener(BackgroundModeSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		SettingSinglechoiceListActivity.start(activity, activity.account, 4);
	}
}
