/*
 * Copies a tapped checkbox's new checked state into the thread activity's checkStates list, at the
 * row position captured when ThreadAdapter bound that row.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.view.View;
import android.widget.CheckBox;

class CheckClickListener implements View.OnClickListener {
	final ThreadAdapter adapter;
	final int position;

	CheckClickListener(ThreadAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		CheckBox cb = (CheckBox) v;
		adapter.activity.checkStates.set(position, cb.isChecked());
	}

}
