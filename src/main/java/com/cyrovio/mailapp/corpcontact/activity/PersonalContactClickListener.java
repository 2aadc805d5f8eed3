/*
 * Click handler that calls toggleBatchMode on the personal contact activity for any click on its
 * view.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class PersonalContactClickListener implements android.view.View.OnClickListener
{
	final PersonalContactActivity activity;

	PersonalContactClickListener(PersonalContactActivity personalcontactactivity)
	{
		activity = personalcontactactivity;
	}

	public void onClick(View view)
	{
		activity.toggleBatchMode();
	}
}
