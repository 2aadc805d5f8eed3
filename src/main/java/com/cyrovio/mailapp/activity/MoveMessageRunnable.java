package com.cyrovio.mailapp.activity;

import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Store;
import com.fsck.k9.mail.store.RemoteStore;

/** Copies the message to the folder on the server, then removes it here and from its folder. */
class MoveMessageRunnable implements Runnable {
	final MessageView view;
	final Message m;
	final String folder;

	MoveMessageRunnable(MessageView view, Message m, String folder) {
		this.view = view;
		this.m = m;
		this.folder = folder;
	}

	public void run() {
		try {
			RemoteStore.createFolder(view.account, folder);
			RemoteStore remote = (RemoteStore) Store.getInstance(view.account);
			RemoteStore.RemoteFolder source = remote.getFolder(view.reference.folderName), target = remote.getFolder(folder);
			source.open();
			try {
				target.open();
				Message full = source.fetchMessage(m.getUid(), true);
				if (full == null) throw new MessagingException("Message not found on server");
				target.appendMessage(full);
				source.delete(new String[] {m.getUid()});
			} finally {
				source.close();
				target.close();
			}
			view.account.getLocalStore().getFolder(view.reference.folderName).deleteMessages(new String[] {m.getUid()});
			for (MessagingListener l : MessageController.getInstance(view.getApplication()).getListeners())
				l.listLocalMessagesRemoveMessage(view.account, view.reference.folderName, m);
			view.runOnUiThread(new CloseMessageViewRunnable(view));
		} catch (MessagingException e) {
			view.runOnUiThread(new MessageMoveFailedToast(view));
		}
	}
}
