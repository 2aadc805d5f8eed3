/*
 * Click listener that closes the contact search by calling closeSearch on the owning
 * MailContactActivity whenever it is clicked.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

class ButtonClickListener implements View.OnClickListener
{

	final MailContactActivity activity;
	
	ButtonClickListener(final MailContactActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public void onClick(View v)
	{ 
		activity.closeSearch();
	}
}
