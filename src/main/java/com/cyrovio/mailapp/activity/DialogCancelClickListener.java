package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class DialogCancelClickListener implements View.OnClickListener {
	final DialogClickListener listener;
	final Button cancel;
	final Dialog dialog;

	DialogCancelClickListener(DialogClickListener listener, Button cancel, Dialog dialog) {
		this.listener = listener;
		this.cancel = cancel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		listener.cancelClicked(cancel);
	}
}
