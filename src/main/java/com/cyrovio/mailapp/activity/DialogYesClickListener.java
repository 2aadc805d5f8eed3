package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class DialogYesClickListener implements View.OnClickListener {
	final DialogClickListener listener;
	final EditText input;
	final Button ok;
	final Dialog dialog;

	DialogYesClickListener(DialogClickListener listener, EditText input, Button ok, Dialog dialog) {
		this.listener = listener;
		this.input = input;
		this.ok = ok;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		listener.yesClicked(input != null ? input : ok, dialog);
	}
}
