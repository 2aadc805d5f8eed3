package com.cyrovio.mailapp.activity;

import android.widget.CompoundButton;

/** Turning the signature on or off is a change the draft must keep. */
class SignatureCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MessageCompose compose;

	SignatureCheckedListener(MessageCompose compose) {
		this.compose = compose;
	}

	public void onCheckedChanged(CompoundButton b, boolean checked) {
		compose.draftNeedsSaving = true;
	}
}
