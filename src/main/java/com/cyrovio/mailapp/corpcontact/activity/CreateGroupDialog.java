/*
 * Index item whose reset runs the base reset, marks the group activity as needing a refresh, and
 * then opens its group-options dialog with position 0.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextIndexItem;

class CreateGroupDialog extends ContextIndexItem
{
	final MailContactGroupActivity activity;

	public CreateGroupDialog(MailContactGroupActivity mailcontactgroupactivity, Context context, int j)
	{
		super(context, j);
		activity = mailcontactgroupactivity;
	}

	@Override
	public void reset()
	{
		super.reset();
		// The flag is set before the dialog opens, so the activity already sees it while the
		// dialog is showing.
		activity.refreshNeeded = true;
		activity.showGroupOptions("\u65B0\u5EFA\u8054\u7CFB\u7EC4", 0);
	}
}
