/*
 * Click listener that hands a tap to the select activity's onBackPressed, so the view behaves like
 * the system back key.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final MailSetSelectActivity activity;

	BackClickListener2(MailSetSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onBackPressed();
	}
}
