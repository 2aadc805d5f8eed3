/*
 * Click listener with an empty body: setting it consumes taps on a view without any effect.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final MainActivity activity;

	EmptyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
	}
}
