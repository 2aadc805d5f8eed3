/*
 * Long-click listener that returns true, so the long press is consumed and no further long-click
 * handling follows.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class MainLongClickListener implements View.OnLongClickListener {
	final MainActivity activity;

	MainLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public boolean onLongClick(View v) {
		return true;
	}
}
