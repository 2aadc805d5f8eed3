/*
 * Sends the conversation's typed text to the contact on a background thread. buildMessage
 * assembles a MIME message, and doInBackground passes it to MessagingController.sendMessage with
 * the conversation's send listener. On completion, if the conversation still exists, the task
 * removes itself from taskManager and clears the text box only when building succeeded.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mailapp.StringRes;
import com.fsck.k9.Identity;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message.RecipientType;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.MimeMultipart;
import com.fsck.k9.mail.internet.TextBody;

import java.util.Date;

class SendMessageTask extends AsyncFramework<Void, Void, Void> {
	MessageConversation conversation;
	Exception failure;

	SendMessageTask(MessageConversation conversation) {
		this.conversation = conversation;
	}

	/**
	 * From comes from the account's first identity and To holds only the conversation contact. The
	 * body is a multipart whose first part is the plain text from contentEdit, followed by
	 * whatever parts appendParts adds.
	 */
	MimeMessage buildMessage(String subject, boolean hideNotify) throws MessagingException {
		Identity identity = conversation.account.getIdentity(0);
		MimeMessage message = new MimeMessage();
		message.addSentDate(new Date());
		message.setFrom(new Address(identity.getEmail(), identity.getName()));
		message.setRecipients(RecipientType.TO, new Address[] { conversation.contactAddress });
		message.setSubject(subject);
		message.setHeader("User-Agent", conversation.getString(StringRes.message_header_mua));
		
		String replyTo = identity.getReplyTo();
		// Reply-To is set only when the identity has one.
		if (replyTo != null) {
			message.setReplyTo(new Address[] { new Address(replyTo) });
		}

		// Build the body.
		// Start with the text message.
		String upload_content = conversation.contentEdit.getText().toString();
		TextBody body = new TextBody(upload_content);

		MimeMultipart multipart = new MimeMultipart();

		// Attach the finished body text to the message.
		multipart.addBodyPart(new MimeBodyPart(body, "text/plain"));

		conversation.appendParts(multipart);

		message.setBody(multipart);
		return message;
	}

	@Override
	protected Void doInBackground(Void... args) {
		try {
			// The conversation's subject field is used as it is, with no default for null, unlike
			// the draft task.
			MimeMessage message = buildMessage(conversation.subject, false);
			// The build failure is kept in failure, so a message that cannot be built is never
			// handed on, and its text stays in the box.
			MessagingController.getInstance(conversation.getApplication()).sendMessage(conversation.account, message, conversation.sendListener);
		} catch (MessagingException e) {
			failure = e;
			Log.e("k9", "Failed to create new message for send or save.", e);
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void results) {
		super.onPostExecute(results);

		// When destroyed, nothing here touches the views, contentEdit included.
		if (!conversation.destroyed) {
			if (failure != null) {

			}

			conversation.taskManager.removeTask(this);
			if (failure == null)
				conversation.contentEdit.setText("");
		}
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
	}
}
