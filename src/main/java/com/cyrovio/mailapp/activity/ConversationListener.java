/*
 * Collects one contact's conversation from local mail listings: each listed message becomes a
 * MessageListItem, and those from the inbox or sent folder that match the contact go into the
 * shared conversationItems list. Once both folders report finished, the list is sorted newest
 * first and a reload is posted to the UI thread. Send and uid callbacks post small runnables to
 * the UI thread. Each override passes the call on to MessagingListener, one of them only for some
 * accounts.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.util.MessageInfoLoader;
import com.fsck.k9.Account;
import com.cyrovio.mailapp.activity.MessagingListener;
import com.fsck.k9.mail.Message;

import java.util.Collections;
import java.util.List;

class ConversationListener extends MessagingListener {
	MessageConversation conversation;
	ConversationListener(MessageConversation conversation) {
		this.conversation = conversation;
	}

	private boolean localSentLoaded = false;
	private boolean localInboxLoaded = false;

	@Override
	public void listLocalMessagesAddMessages(Account account, String folderName, List<Message> messages) {
		for (Message message: messages) {
			MessageListItem item = new MessageListItem();
			MessageInfoLoader.getInstance(conversation).loadMessageInfo(item, message,
					new FolderInfo(this.conversation, message.getFolder(), conversation.account), conversation.account);
			// The sent folder (getSentFolderName()) keeps items whose To text contains the contact address. This is
			// a substring match.
			if (folderName.equals(conversation.account.getSentFolderName())) {
				item.recipientNames.toString();
				String To = item.toText;
				if (To.contains(conversation.contactAddress.getAddress())) {
					synchronized (conversation.conversationItems) {
						conversation.conversationItems.add(item);	
					}
				}
			}
			// The inbox (getInboxFolderName()) keeps items sent by the contact to this account's email, again by
			// substring.
			if (folderName.equals(conversation.account.getInboxFolderName())) {
				// A null sender address becomes an empty string so the contains check below needs
				// no null test.
				String from = item.fromAddress == null ? "" : item.fromAddress.getAddress();
				String To = item.toText;
				if (from.contains(conversation.contactAddress.getAddress()) && To.contains(conversation.account.getEmail())) {
					synchronized (conversation.conversationItems) {
						conversation.conversationItems.add(item);	
					}
				}
			}
		}
		
		super.listLocalMessagesAddMessages(account, folderName, messages);
	}
	
	@Override
	public void listLocalMessagesFinished(Account account, String folderName) {
		boolean callReload = false;
		// A finished inbox listing sets one flag and a finished sent listing the other; a finish
		// for any other folder sets neither.
		if (folderName.equals(account.getInboxFolderName())) {
			localSentLoaded = true;
		} else if (folderName.equals(account.getSentFolderName())) {
			localInboxLoaded = true;
		}

		// The check and the reset happen together under this listener's lock, so one caller takes
		// the completed pair, triggers the reload and clears both flags for the next round.
		synchronized (this) {
			if (localSentLoaded && localInboxLoaded) {
				localSentLoaded = false;
				localInboxLoaded = false;
				callReload = true;
			}
		}

		if (callReload) {
			// The sort holds the same lock as the adds above, so no item is added mid-sort.
			synchronized (conversation.conversationItems) {
				Collections.sort(conversation.conversationItems, new MessageDateComparator(this));
			}
			conversation.runOnUiThread(new ReloadListRunnable(this));
		}
		
		super.listLocalMessagesFinished(account, folderName);
	}

	@Override
	public void messageUidChanged(Account account, String folder, String oldUid, String newUid) {
		conversation.runOnUiThread(new UidChangedRunnable(this));
		
		super.messageUidChanged(account, folder, oldUid, newUid);
	}

	@Override
	public void notifyWhileSendingDone(Account account) {
		// Accounts whose email contains this domain string get neither the UI runnable nor the
		// superclass call.
		if (!account.getEmail().contains("@189.cn")) {
			conversation.runOnUiThread(new NotifySendingDoneRunnable(this));
			super.notifyWhileSendingDone(account);
		}
	}

	@Override
	public void sendMessageSucc(Account account) {
		conversation.runOnUiThread(new RefreshOnSentRunnable(this));
		
		super.sendMessageSucc(account);
	}

	@Override
	public void sendPendingMessagesCompleted(Account account) {
		super.sendPendingMessagesCompleted(account);
	}

	@Override
	public void sendPendingMessagesFailed(Account account) {
		conversation.runOnUiThread(new SendFailedToastRunnable(this));
		
		super.sendPendingMessagesFailed(account);
	}

	@Override
	public void sendPendingMessagesStarted(Account account) {
		conversation.runOnUiThread(new SendStartedRunnable(this));
		
		super.sendPendingMessagesStarted(account);
	}
}
