package com.cyrovio.mailapp.activity;

import android.view.View;

/** The conversation's send button: mails the typed text (and picked picture) to the contact. */
class ConversationSendClickListener implements View.OnClickListener {
	final MessageConversation conversation;

	ConversationSendClickListener(MessageConversation conversation) {
		this.conversation = conversation;
	}

	public void onClick(View v) {
		conversation.send();
	}
}
