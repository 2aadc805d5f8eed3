/*
 * Click listener that getView sets on each row's selection checkbox; onClick has no body, so only
 * the holder's checked-change listener reacts.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class SelectClickListener
        implements View.OnClickListener
{
	final MessageListAdapter adapter;

	SelectClickListener(MessageListAdapter paramMessageListAdapter)
	{
		this.adapter = paramMessageListAdapter;
	}

	public void onClick(View paramView)
	{
	}
}
