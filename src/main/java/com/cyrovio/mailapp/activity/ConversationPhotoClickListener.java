package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.view.View;

/** The conversation's photo button: picks a picture to send with the next mail. */
class ConversationPhotoClickListener implements View.OnClickListener {
	final MessageConversation conversation;

	ConversationPhotoClickListener(MessageConversation conversation) {
		this.conversation = conversation;
	}

	public void onClick(View v) {
		conversation.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
	}
}
