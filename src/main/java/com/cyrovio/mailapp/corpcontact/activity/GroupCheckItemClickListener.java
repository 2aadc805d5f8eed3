/*
 * Toggles the checked state of the tapped row in the group selection list, then tells the adapter
 * to redraw.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 
 * @Title: GroupCheckItemClickListener
 * @Package com.cyrovio.mailapp.corpcontact.activity
 * @Description:单击勾选项
 */

class GroupCheckItemClickListener implements AdapterView.OnItemClickListener {
	final MailContactEditActivity activity;
	final GroupSelectAdapter adapter;

	GroupCheckItemClickListener(MailContactEditActivity activity,
			GroupSelectAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<Boolean> checkeds = adapter.getCheckedStates();
		// If the adapter has no state list yet, nothing is toggled.
		if (checkeds == null) {
			return;
		}
		
		// The adapter's list is changed in place, so the adapter sees the new state; for example,
		// a false at position 2 becomes true. The position must lie inside the list.
		checkeds.set(position, !(checkeds.get(position)));
		adapter.notifyDataSetChanged();
	}
}
