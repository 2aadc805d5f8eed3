/*
 * Runs on the UI thread when a load made for attachment download finishes. It closes the progress
 * dialog and passes the message to processDownloadedMessage with 0 as the second argument. A
 * MessagingException is only printed.
 */
package com.cyrovio.mailapp.activity;

import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;

class ProcessLoadedMessageTask implements Runnable {
		final Message message;
		final ComposeMessagingListener listener;
		ProcessLoadedMessageTask(ComposeMessagingListener listener,Message message){
			this.listener = listener;
			this.message = message;
		}
		public void run() {
			this.listener.compose.dismissProgressDialog();
			try {
				listener.compose.processDownloadedMessage(message, 0);
			} catch (MessagingException localMessagingException) {
				localMessagingException.printStackTrace();
			}
		}
	}
