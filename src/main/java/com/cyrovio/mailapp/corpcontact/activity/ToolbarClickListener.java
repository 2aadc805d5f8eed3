/*
 * Click handler that switches the contact activity in or out of edit mode on each toolbar tap.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener{
	
	final ContactActivity activity;
	
	ToolbarClickListener(ContactActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleEditMode();

	}

}
