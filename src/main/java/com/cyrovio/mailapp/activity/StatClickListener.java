/*
 * Logs a NetStat event when stats are enabled, then calls exit(true) on MainActivity.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.FeatureFlags;
import com.eshore.network.stat.NetStat;

class StatClickListener implements View.OnClickListener {
	final MainActivity activity;

	StatClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (FeatureFlags.isNetStatEnabled()) {
		    NetStat.onEvent("0000020004", null, null);
		}
        activity.exit(true);
	}
}
