/*
 * Empties the activity's password field on click and leaves the other fields as they are.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {
	
	final MailSetCustomActivity activity;
	
	ClearPasswordClickListener(MailSetCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordEdit.setText("");
	}

}
