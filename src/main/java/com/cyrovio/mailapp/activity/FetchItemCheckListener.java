/*
 * Handles a tick on a fetch-option row's check box by making that row the activity's selection and
 * redrawing the list. Unticking is ignored, so a selection can only move, never clear.
 */
package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

class FetchItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FetchItemAdapter adapter;

    final int position;

	FetchItemCheckListener(FetchItemAdapter adapter, int position) {
        this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			adapter.activity.selectedPosition = position;
			adapter.notifyDataSetChanged();
		}

	}
}
