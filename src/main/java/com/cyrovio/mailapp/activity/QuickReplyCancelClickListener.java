package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;

/** Closes the dialog the button is on (the quick reply's cancel). */
class QuickReplyCancelClickListener implements View.OnClickListener {
	final Dialog dialog;

	QuickReplyCancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
