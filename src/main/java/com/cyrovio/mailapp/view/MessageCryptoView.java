package com.cyrovio.mailapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrovio.mailapp.ViewIds;
import com.fsck.k9.crypto.CryptoProvider;
import com.fsck.k9.crypto.PgpData;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.internet.MimeUtility;

/** Offers a decrypt button for a message whose text is PGP-encrypted. */
public class MessageCryptoView extends LinearLayout {
	Activity activity;

	public MessageCryptoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
	}

	public void updateLayout(CryptoProvider cryptoProvider, PgpData pgpData, Message message) {
		String text = null;
		try {
			Part part = MimeUtility.findFirstPartByMimeType(message, "text/plain");
			text = part == null ? null : MimeUtility.getTextFromPart(part);
		} catch (Exception e) {
			// no readable text: nothing to decrypt
		}
		boolean encrypted = text != null && text.contains("-----BEGIN PGP MESSAGE-----");
		setVisibility(encrypted ? View.VISIBLE : View.GONE);
		findViewById(ViewIds.btn_decrypt).setOnClickListener(
				encrypted ? new DecryptClickListener(this, message, cryptoProvider, pgpData) : null);
	}
}
