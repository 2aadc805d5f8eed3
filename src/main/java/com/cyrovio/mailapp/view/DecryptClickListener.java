/*
 * On click, takes the message's body text and hands it to the crypto provider for decryption,
 * together with the host view's activity and the shared PgpData. The first text/plain part is
 * preferred, and the first text/html part is the fallback.
 */
package com.cyrovio.mailapp.view;

import android.util.Log;
import android.view.View;

import com.fsck.k9.crypto.CryptoProvider;
import com.fsck.k9.crypto.PgpData;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MimeUtility;

class DecryptClickListener implements View.OnClickListener {
	final Message message;
	final CryptoProvider cryptoProvider;
	final PgpData pgpData;
	final MessageCryptoView messageView;

	DecryptClickListener(MessageCryptoView messageView, Message message, CryptoProvider cryptoProvider, PgpData pgpData) {
		this.messageView = messageView;
		this.message = message;
		this.cryptoProvider = cryptoProvider;
		this.pgpData = pgpData;
	}

	@Override
	public void onClick(View view) {
		try {
			Part part = MimeUtility.findFirstPartByMimeType(message, "text/plain");
			if (part == null) {
				part = MimeUtility.findFirstPartByMimeType(message, "text/html");
			}
			String messageText = null;
			// If neither type is found, messageText stays null and decrypt is still called with
			// it.
			if (part != null) {
				messageText = MimeUtility.getTextFromPart(part);
			}
			cryptoProvider.decrypt(messageView.activity, messageText, pgpData);
		} catch (MessagingException e) {
			Log.e("k9", "Unable to decrypt email.", e);
		}
	}
}
