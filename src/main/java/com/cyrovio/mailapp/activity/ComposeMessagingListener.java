/*
 * Receives messaging callbacks for the compose screen and acts only on those for the message it
 * references, matched by uid. Load callbacks send handler message 1 on start and 2 on finish or
 * failure. The downloadingAttachments flag decides whether a loaded message goes to attachment
 * processing or to quoting of the source message, and view work is posted to the UI thread. Uid
 * changes keep the draft uid, the reference and the source message in step, and part-fetch results
 * update the matching entry in the shared attachments list.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.sync.FetchState;
import com.fsck.k9.Account;
import com.fsck.k9.AccountManager;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageExtra;
import com.fsck.k9.mail.store.LocalStore;
import com.fsck.k9.provider.AttachmentProvider;

import java.util.Iterator;

class ComposeMessagingListener extends MessagingListener {
	final MessageCompose compose;
	ComposeMessagingListener(MessageCompose compose){
		this.compose = compose;
	}
	public void loadMessageForViewBodyAvailable(Account account, String folder, String uid,
			final Message message) {
		if (this.compose.messageReference == null) {
			return;
		}

		// A body arrival is ignored while attachments are downloading; otherwise the message
		// becomes the source message and is quoted on the UI thread.
		if ((this.compose.messageReference.uid.equals(uid)) && (!this.compose.downloadingAttachments)) {
			 this.compose.sourceMessage = message;
			this.compose.runOnUiThread(new ReprocessSourceMessageTask(this, message));
		}
	}

	public void loadMessageForViewFailed(Account account, String folder,
			String uid, Throwable failure) {
		if (this.compose.messageReference == null) {
			return;
		}
		if (this.compose.messageReference.uid.equals(uid)) {
			this.compose.handler.sendEmptyMessage(2);
			// The flag is cleared after posting, so a later failure or finish for the same uid no
			// longer shows the toast or processes the message.
			if (this.compose.downloadingAttachments) {
				this.compose.runOnUiThread(new DownloadFailedToast2(this));
				this.compose.downloadingAttachments = false;
			}
		}
	}

	public void loadMessageForViewFinished(Account account, String folder,
			String uid, final Message message) {
		if (this.compose.messageReference == null) {
			return;
		}
		if (this.compose.messageReference.uid.equals(uid)) {
			this.compose.handler.sendEmptyMessage(2);
			if (this.compose.downloadingAttachments) {
				this.compose.runOnUiThread(new ProcessLoadedMessageTask(this, message));
				this.compose.downloadingAttachments = false;
			}
		}
	}

	public void loadMessageForViewStarted(Account account, String folder,
			String uid) {
		if (this.compose.messageReference == null) {
			return;
		}
		if (this.compose.messageReference.uid.equals(uid)) {
			this.compose.handler.sendEmptyMessage(1);
		}
	}

	public void messageUidChanged(Account account, String folder,
			String oldUid, String newUid) {
		Account refAccount;
		String mailboxName;
		String messageUid;
		// Draft uid tracking comes first and runs even without a message reference; only a uid
		// change in this account's drafts folder replaces it.
		if (account.equals(this.compose.account)
				&& (folder.equals(this.compose.account.getDraftsFolderName()))) {
			if ((oldUid.equals(this.compose.draftUid))) {
				this.compose.draftUid = newUid;
			}
		}
		if(this.compose.messageReference==null){
			return;
		}
		// The reference stores an account uuid, so the account is resolved before comparing; a
		// change in any other account or folder is ignored.
		refAccount  = AccountManager.getInstance(this.compose).getAccount(
				this.compose.messageReference.accountUuid);
		mailboxName = this.compose.messageReference.folderName;
		messageUid = this.compose.messageReference.uid;
		if ((!account.equals(refAccount))
				|| (!folder.equals(mailboxName))) {
			return;
		}
		if (oldUid.equals(messageUid)) {
			this.compose.messageReference.uid = newUid;
		}
		if ((this.compose.sourceMessage != null)
				&& (oldUid
						.equals(this.compose.sourceMessage.getUid()))) {
			this.compose.sourceMessage.setUid(newUid);
		}
	}
	public void onPartFetchStart(Message message, MessageExtra extra, FetchState state)
	{
		super.onPartFetchStart(message, extra, state);
	}
	public void onPartFetchStopped(Message message, MessageExtra extra, FetchState state, Throwable failure){
		if ((this.compose.messageReference == null)|| (!this.compose.messageReference.uid.equals(message.getUid()))) {
			return;
		}
		// The part must be a LocalAttachmentBodyPart, or the cast throws. Its attachment id is
		// compared with each attachment's downloadedSize to find the fetched one. The lock is the
		// same list monitor SaveDraftTask holds while uploading.
		final long downloadSize = ((LocalStore.LocalAttachmentBodyPart) extra).getAttachmentId();
		MessageCompose.Attachment currentAtt = null;
		synchronized (this.compose.attachmentAdapter.attachments) {
			Iterator<MessageCompose.Attachment> attachs = this.compose.attachmentAdapter.attachments.iterator();

			while (attachs.hasNext()) {
				MessageCompose.Attachment att = attachs.next();
				if (att.downloadedSize == downloadSize) {
					currentAtt = att;
					break;
				}
			}
		}
		// A failure counts as an error only when the fetch was neither stopped nor cancelled.
		// Success needs status 1 or 4, no failure and a matched attachment; otherwise nothing
		// happens. On success the attachment is unselected, marked uploaded and pointed at the
		// local attachment provider uri for the same id.
		if ((!(state.isStopped()))&&(!(state.isCancelled()))&&(failure != null)) {
			this.compose.handler.post(new DownloadErrorToast(this));
		} else if (((state.status == 1) || (state.status == 4))
				&& (failure == null) && (currentAtt != null)) {
			currentAtt.selected = false;
			currentAtt.uploaded = true;
			currentAtt.uri = AttachmentProvider
					.getAttachmentUri(this.compose.account,
							((LocalStore.LocalAttachmentBodyPart)extra)
									.getAttachmentId());
			this.compose.handler.post(new DownloadCompleteToast(this,currentAtt.name));
		}
	}
}
