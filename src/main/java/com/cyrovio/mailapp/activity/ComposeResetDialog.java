/*
 * Context index item for the compose screen whose reset also clears the PGP encryption keys, turns
 * off the encryption state of the To, Cc and Bcc views, and refreshes the encryption layout.
 */
package com.cyrovio.mailapp.activity;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextIndexItem;

class ComposeResetDialog extends ContextIndexItem {
	final MessageCompose compose;
	public ComposeResetDialog(MessageCompose compose,Context context,
			int maxDepth) {
		super(context, maxDepth);
		this.compose = compose;
	}

	@Override
	public void reset() {
		super.reset();
		this.compose.pgpData.setEncryptionKeys(null);
		this.compose.toView.updateEncryptionState(null, false);
		this.compose.ccView.updateEncryptionState(null, false);
		this.compose.bccView.updateEncryptionState(null, false);
		this.compose.updateEncryptLayout();
	}
}
