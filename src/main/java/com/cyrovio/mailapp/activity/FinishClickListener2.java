/*
 * Closes the MailSetCustomActivity on click by calling finish, the same way CancelClickListener2
 * does.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

	final MailSetCustomActivity activity;
	
	FinishClickListener2(MailSetCustomActivity activity) {
       this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
   }
}
