package com.cyrovio.mailapp.activity.mailcontact;

import android.view.View;

/** A tap anywhere on the first-use prompt closes it. */
class PromptClickListener implements View.OnClickListener {
	final MailContactPromptActivity activity;

	PromptClickListener(MailContactPromptActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
