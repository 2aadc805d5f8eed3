/*
 * Item click handler for the group selection list that flips the checked flag at the clicked
 * position and refreshes the adapter so the checks redraw.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ToggleItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final PersonalContactActivity activity;
	final GroupSelectAdapter adapter;

	ToggleItemClickListener(PersonalContactActivity personalcontactactivity, GroupSelectAdapter groupselectadapter)
	{
		activity = personalcontactactivity;
		adapter = groupselectadapter;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
	    
		List cackFlags = adapter.getCheckedFlags();
		// Without a flags list the click is ignored.
		if(cackFlags != null)
		{
		    // The flag list is changed in place, and the cast assumes it holds a Boolean at every
		    // position that can be clicked.
		    cackFlags.set(i, !((Boolean)cackFlags.get(i)));
		    adapter.notifyDataSetChanged();
		}
	}
}
