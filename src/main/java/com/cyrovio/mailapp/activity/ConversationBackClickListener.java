package com.cyrovio.mailapp.activity;

import android.view.View;

/** The conversation's back button closes it. */
class ConversationBackClickListener implements View.OnClickListener {
	final MessageConversation conversation;

	ConversationBackClickListener(MessageConversation conversation) {
		this.conversation = conversation;
	}

	public void onClick(View v) {
		conversation.finish();
	}
}
