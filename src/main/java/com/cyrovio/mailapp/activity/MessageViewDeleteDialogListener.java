/*
 * Confirms a delete from MessageView: Yes dismisses the dialog before calling deleteMessage, and
 * Cancel does nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

class MessageViewDeleteDialogListener implements DialogClickListener {
	MessageView view;
	MessageViewDeleteDialogListener(MessageView view) {
		this.view = view;
	}

	@Override
	public void cancelClicked(TextView v) {
	}

	@Override
	public void yesClicked(TextView v, Dialog dialog) {
		dialog.dismiss();
		view.deleteMessage();
	}
}
