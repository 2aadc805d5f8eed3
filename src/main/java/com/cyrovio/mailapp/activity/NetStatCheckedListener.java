/*
 * Logs a NetStat event when its compound button becomes checked and the stat flag is on.
 * Unchecking logs nothing.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

import com.cyrovio.mailapp.FeatureFlags;
import com.eshore.network.stat.NetStat;

class NetStatCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	NetStatCheckedListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (FeatureFlags.isNetStatEnabled()) {
			    NetStat.onEvent("0000020005", null, null);
			}
		}
	}
}
