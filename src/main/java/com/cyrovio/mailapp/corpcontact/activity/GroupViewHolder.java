/*
 * Holds the views of one group row, so GroupListAdapter can rebind a recycled row without looking
 * them up again.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder
{
	final MailContactGroupActivity activity;
	ImageView deleteButton;
	TextView count;
	ImageView icon;
	TextView name;

	GroupViewHolder(MailContactGroupActivity mailcontactgroupactivity)
	{
		activity = mailcontactgroupactivity;
	}
}
