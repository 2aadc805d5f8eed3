/*
 * Shows a loaded message in MessageView. It stores the message on the view, sets the flag button
 * image and resets the content view, then fills in the header, body and info. It then starts a new
 * thread for loadMessageBody and updates the buttons. A MessagingException is logged, the buttons
 * are updated and the load-failed toast is shown.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.DrawableRes;
import com.fsck.k9.Account;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;

import android.util.Log;

class ShowMessageRunnable implements Runnable {
	MessageView view;
	Message message;
	Account account;
	String folderName;
	String uid;

	ShowMessageRunnable(MessageView view, Message message, Account account, String folderName, String uid) {
		this.view = view;
		this.message = message;
		this.account = account;
		this.folderName = folderName;
		this.uid = uid;
	}

	@Override
	public void run() {
		try {
			// If the view showed a partial copy and this one is full, the content view first
			// reloads the full message. This must run before view.message is replaced below, which
			// erases the partial state it checks.
			if (view.message != null && view.message.isSet(Flag.X_DOWNLOADED_PARTIAL) && message.isSet(Flag.X_DOWNLOADED_FULL)) {
				view.messageContentView.reloadFullMessage(message, account);
			}

			view.message = message;

			if (view.flagButton != null) {
				if (!view.message.isSet(Flag.FLAGGED)) {
					view.flagButton.setImageResource(DrawableRes.message_view_bottom_unflag);
				} else {
					view.flagButton.setImageResource(DrawableRes.message_view_bottom_flag);
				}
			}

			view.messageContentView.resetView();
			view.messageContentView.setHeader(account, folderName, uid, message, view.headerCallback);
			view.messageContentView.setMessage(view.message, 0, view.message, view.messageInfo, view.displayMode, view.displayCallback);
			view.messageContentView.setMessageInfo(view.messageInfo);

			if (!message.isSet(Flag.X_DOWNLOADED_FULL)) {
			} else {
			}

			new Thread(new LoadMessageBodyRunnable(this)).start();
			view.updateButtons();
		} catch (MessagingException me) {
			Log.e("ShowMessageRunnable", "Error while showing message", me);
			view.updateButtons();
			new MessageLoadFailedToast(view).run();
		}
	}
}
