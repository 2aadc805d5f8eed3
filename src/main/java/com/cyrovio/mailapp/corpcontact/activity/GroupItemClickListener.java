/*
 * Group list click handler. The clicked position indexes fragment.contactGroups, so the list must
 * show those groups in the same order, and the chosen group's ID goes to loadGroup.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mailapp.corpcontact.personalcontact.bean.LinkManGroup;

class GroupItemClickListener implements AdapterView.OnItemClickListener {

	final AbsContactFragment fragment;

	GroupItemClickListener(AbsContactFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index, long l) {
		LinkManGroup group = fragment.contactGroups.get(index);
		fragment.loadGroup(group.getLinkManGroupID());
	}

}
