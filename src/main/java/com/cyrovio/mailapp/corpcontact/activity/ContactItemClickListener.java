/*
 * Handles taps on the contact list of PersonalContactActivity.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalContactActivity activity;

	ContactItemClickListener(PersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View clickedView, int index,
			long itemId) {
		ContactListItem item = (ContactListItem) activity.contactAdapter
				.getItem(index);
		// Without the left check boxes, a tap opens the contact's detail screen by its link man
		// ID. With them, the tap and the tapped row go to onBindItem.
		if (!activity.showLeftCheckBox) {
			long linkManID = item.getContact().getLinkManID();
			MailContactDetailActivity.start(activity.activity,
					activity.keyword, linkManID);
		} else {
			activity.onBindItem(clickedView, item);
		}

	}

}
