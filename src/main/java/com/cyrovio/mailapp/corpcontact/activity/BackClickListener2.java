/*
 * Click listener that makes the view it is attached to act like the back key of the contact group
 * activity.
 */
package com.cyrovio.mailapp.corpcontact.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final MailContactGroupActivity activity;
	
	BackClickListener2(MailContactGroupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
