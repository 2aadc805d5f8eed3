/*
 * Closes the MailSetCustomActivity on click by calling finish directly.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	CancelClickListener2(MailSetCustomActivity activity) {
       this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
