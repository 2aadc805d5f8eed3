package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fsck.k9.Identity;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeBodyPart;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.internet.MimeMultipart;
import com.fsck.k9.mail.internet.TextBody;

import java.util.Date;

/** The quick reply's send button: sends the typed text to the sender at once. */
class QuickReplySendClickListener implements View.OnClickListener {
	final MessageView view;
	final Dialog dialog;
	final EditText content;
	final String subject;

	QuickReplySendClickListener(MessageView view, Dialog dialog, EditText content, String subject) {
		this.view = view;
		this.dialog = dialog;
		this.content = content;
		this.subject = subject;
	}

	public void onClick(View v) {
		try {
			Identity identity = view.account.getIdentity(0);
			MimeMessage reply = new MimeMessage();
			reply.addSentDate(new Date());
			reply.setFrom(new Address(identity.getEmail(), identity.getName()));
			reply.setRecipients(Message.RecipientType.TO, view.message.getReplyTo().length > 0 ? view.message.getReplyTo() : view.message.getFrom());
			reply.setSubject(subject);
			MimeMultipart body = new MimeMultipart();
			body.addBodyPart(new MimeBodyPart(new TextBody(content.getText().toString()), "text/plain"));
			reply.setBody(body);
			MessagingController.getInstance(view.getApplication()).sendMessage(view.account, reply, null);
			dialog.dismiss();
		} catch (MessagingException e) {
			Toast.makeText(view, "回复失败", Toast.LENGTH_SHORT).show();
		}
	}
}
