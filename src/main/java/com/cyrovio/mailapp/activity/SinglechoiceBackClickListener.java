package com.cyrovio.mailapp.activity;

import android.view.View;

class SinglechoiceBackClickListener implements View.OnClickListener {
	final SettingSinglechoiceListActivity activity;

	SinglechoiceBackClickListener(SettingSinglechoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
