package com.cyrovio.mailapp.activity;

import android.view.View;
import android.widget.AdapterView;

class SinglechoiceItemClickListener implements AdapterView.OnItemClickListener {
	final SettingSinglechoiceListActivity activity;

	SinglechoiceItemClickListener(SettingSinglechoiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.choose(position);
	}
}
