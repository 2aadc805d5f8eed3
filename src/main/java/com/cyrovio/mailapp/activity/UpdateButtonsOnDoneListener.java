package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.view.OnDoneListener;

/** Once the body is laid out, the message view's buttons show the message's state. */
class UpdateButtonsOnDoneListener implements OnDoneListener {
	final MessageView view;

	UpdateButtonsOnDoneListener(MessageView view) {
		this.view = view;
	}

	public void onDone() {
		view.updateButtons();
	}
}
