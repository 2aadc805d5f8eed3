/*
 * Handles taps on the contact list: the tapped row's ContactListItem is fetched from the
 * activity's adapter by position, then toggled in select mode or otherwise opened in the detail
 * screen by account and link man ID.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener
{

	final MailContactActivity activity;
	
	ContactItemClickListener(MailContactActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
	{
		final ContactListItem item = (ContactListItem)activity.adapter.getItem(position);
		if (activity.selectMode)
		{
			activity.toggleSelection(view, item);
		}
		else
		{
			long linkManId = item.getLinkMan().getLinkManID();
			MailContactDetailActivity.start(activity.context, activity.accountId, linkManId);
		}
	}
}
