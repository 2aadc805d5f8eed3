/*
 * Quotes the source message on the UI thread. The first run processes it and sets
 * sourceMessageProcessed, and later runs reprocess it instead. If reprocessing throws, the quoted
 * text is hidden and the error is logged.
 */
package com.cyrovio.mailapp.activity;

import android.util.Log;

import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;

class ReprocessSourceMessageTask implements Runnable {
	final ComposeMessagingListener listener;
	final Message message;
	ReprocessSourceMessageTask(ComposeMessagingListener listener,Message message){
		this.listener = listener;
		this.message = message;
	}
	public void run() {
		if (listener.compose.sourceMessageProcessed) {
			try {
				listener.compose.reprocessSourceMessage(true);
			} catch (MessagingException localMessagingException) {
				listener.compose
						.showOrHideQuotedText(QuotedTextState.HIDE);
				Log.e("k9",
						"Could not re-process source message; deleting quoted text to "
								+ "be safe.",
						localMessagingException);
			}
		} else {
			listener.compose.processSourceMessage(message);
			listener.compose.sourceMessageProcessed = true;
		}
	}
}
