package com.cyrovio.mailapp.activity;

import android.view.View;

import java.util.Arrays;
import java.util.List;

/** Chooses the network the client runs on in the background: 0 WLAN and mobile, 1 WLAN only. */
class NetworkModeClickListener implements View.OnClickListener {
	private static final List<String> MODES = Arrays.asList("WLAN和移动网络运行", "只在WLAN网络运行");
	final BackgroundModeSettingActivity activity;

	NetworkModeClickListener(BackgroundModeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showListDialog(activity, "后台运行网络", true, MODES, (parent, view, position, id, dialog) -> {
			activity.networkMode = position;
			((android.widget.TextView) v).setText(MODES.get(position));
			dialog.dismiss();
		});
	}
}
