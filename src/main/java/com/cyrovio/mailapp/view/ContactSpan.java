/*
 * A clickable span that adds the displayed message's first From address as a contact through the
 * header's contacts helper. Nothing happens when no message is set, and any exception, including
 * one from an empty From array, is logged instead of thrown.
 */
package com.cyrovio.mailapp.view;

import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.fsck.k9.mail.Address;

class ContactSpan extends ClickableSpan {
	final MessageHeader header;

	ContactSpan(MessageHeader header_ctx) {
		header = header_ctx;
	}

	@Override
	public void onClick(View widget) {
		addSenderContact();
	}

	private void addSenderContact() {
		if (header.message != null) {
			try {
				Address senderEmail = header.message.getFrom()[0];
				header.contacts.createContact(senderEmail);
			} catch (Exception e) {
				Log.e("k9", "Couldn't create contact", e);
			}
		}
	}

}
