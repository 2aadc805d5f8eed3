/*
 * On a background thread, builds a message from the conversation with the given subject and hands
 * it to MessagingController.sendMessage with the conversation's send listener; a null subject
 * becomes empty. After the work, if the conversation is not destroyed, the task removes itself
 * from the task manager.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.cn21.android.util.AsyncFramework;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;

class SaveDraftTask2 extends AsyncFramework<Void, Void, Void> {
	MessageConversation conversation;
	Exception failure;
	String subject = "";

	public SaveDraftTask2(MessageConversation conversation, String subject) {
		this.conversation = conversation;
		if (subject != null) {
			this.subject = subject;
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		MimeMessage message;
		try {
			// A build failure is logged and kept in failure, so MessagingController is never called
			// with a missing message.
			message = conversation.buildMessage(subject, false);
		} catch (MessagingException e) {
			Log.e("k9", "Failed to create new message for send or save.", e);
			failure = e;
			return null;
		}
		MessagingController.getInstance(conversation.getApplication()).sendMessage(conversation.account, message, conversation.sendListener);

		return null;
	}

	@Override
	protected void onPostExecute(Void results) {
		super.onPostExecute(results);

		// When the conversation is destroyed, the task touches nothing and is not removed from
		// taskManager.
		if (!conversation.destroyed) {
			if (failure != null) {

			}

			conversation.taskManager.removeTask(this);
		}
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}
}
