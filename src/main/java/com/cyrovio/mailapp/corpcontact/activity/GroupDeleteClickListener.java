/*
 * Click handler for a row's delete button. It asks the group activity to show its delete-group
 * dialog for the row position captured when the listener was built.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class GroupDeleteClickListener implements View.OnClickListener
{
	final GroupListAdapter adapter;
	final int position;

	GroupDeleteClickListener(GroupListAdapter grouplistadapter, int i)
	{
		adapter = grouplistadapter;
		position = i;
	}

	public void onClick(View view)
	{
		adapter.activity.showDeleteGroupDialog("\u5220\u9664\u5206\u7EC4", position);
	}
}
