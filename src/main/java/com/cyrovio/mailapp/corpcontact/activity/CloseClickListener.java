/*
 * Click handler that closes the group activity by calling finish, whatever view was clicked.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final MailContactGroupActivity activity;

	CloseClickListener(MailContactGroupActivity mailcontactgroupactivity)
	{
		activity = mailcontactgroupactivity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
