/*
 * Saves the activity's changes on click by calling commitChanges, with no checks of its own.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	SubmitClickListener(MailSetCustomActivity activity) {	 
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.commitChanges();
	}
}
