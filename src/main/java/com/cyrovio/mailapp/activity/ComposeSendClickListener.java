package com.cyrovio.mailapp.activity;

import android.view.View;

/** The composer's send button. */
class ComposeSendClickListener implements View.OnClickListener {
	final MessageCompose compose;

	ComposeSendClickListener(MessageCompose compose) {
		this.compose = compose;
	}

	public void onClick(View v) {
		compose.send();
	}
}
