/*
 * Ignores clicks. ThreadAdapter sets it on every row checkbox before select mode may replace it.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ThreadAdapter adapter;

	NoOpClickListener(ThreadAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {}
}
