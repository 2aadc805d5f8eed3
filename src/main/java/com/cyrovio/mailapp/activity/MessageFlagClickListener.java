package com.cyrovio.mailapp.activity;

import android.view.View;

import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;

/** The message view's flag button: flags the shown message, or takes its flag away. */
class MessageFlagClickListener implements View.OnClickListener {
	final MessageView view;

	MessageFlagClickListener(MessageView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (view.message != null) {
			MessageController.getInstance(view.getApplication()).setFlag(new Message[] {view.message}, Flag.FLAGGED, !view.message.isSet(Flag.FLAGGED), null);
			view.updateButtons();
		}
	}
}
