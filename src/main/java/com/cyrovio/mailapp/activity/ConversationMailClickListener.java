package com.cyrovio.mailapp.activity;

import android.view.View;

import java.util.ArrayList;

/** A mail of the conversation opens in the message view. */
class ConversationMailClickListener implements View.OnClickListener {
	final MessageConversation conversation;
	final MessageListItem item;

	ConversationMailClickListener(MessageConversation conversation, MessageListItem item) {
		this.conversation = conversation;
		this.item = item;
	}

	public void onClick(View v) {
		MessageView.actionView(conversation,
				item.getMessageReference(), new ArrayList<>(), conversation.getIntent());
	}
}
