/*
 * Holds one attachment row for AttachmentManagementActivity's list. populate copies the message's
 * uid, subject, preview, sender, date and size into the fields, along with the attachment part's
 * id and name, and resets the row's loading and selected flags. The localPath value is built by
 * combineKeys from uid and attachment name, the same key AttachmentLoadTask uses to match sync
 * records to rows.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.k9ext.sync.PartSyncState;
import com.cn21.android.utils.DateFormatUtils;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.store.LocalStore;

import java.util.Date;

class AttachmentInfo {
	long attachmentIndex;
	long attachmentId;
	long sizeBytes;
	String contentType;
	String folderName;
	public String subject;
	public String preview;
	public String sender;
	public String uid;
	public String accountName;
	public String remoteName;
	String dateText;
	Date date;
	int status;
	boolean loading;
	boolean selected;
	public PartSyncState syncState;
	public String localPath;
	boolean hasBody;
	final AttachmentManagementActivity activity;

	AttachmentInfo(AttachmentManagementActivity activity) {
		this.activity = activity;
	}

	/**
	 * The message must be a LocalStore.LocalMessage and the part a
	 * LocalStore.LocalAttachmentBodyPart, or the casts below throw ClassCastException.
	 */
	public void populate(String accountName, Message message, Date date,
			long size, com.fsck.k9.mail.Part messageExtra, String folder,
			String mContentType, int rootIndex, int mStatus) {
		this.accountName = accountName;
		this.uid = message.getUid();
		this.subject = message.getSubject();
		this.preview = ((LocalStore.LocalMessage)message).getPreview();
		this.folderName = folder;
		if (date != null) {
			this.dateText = DateFormatUtils.format(date);
			this.date = date;
		} else {
			this.dateText = "";
			this.date = new Date();
		}
		this.sizeBytes = size;
		this.sender = Address.toFriendly(message.getFrom(), null).toString();
		this.contentType = mContentType;
		this.attachmentIndex = rootIndex;
		this.loading = false;
		this.selected = false;
		this.status = mStatus;

		// hasBody is true only when the part already carries a body object.
		this.hasBody = messageExtra.getBody() != null;
		this.attachmentId = ((LocalStore.LocalAttachmentBodyPart)messageExtra)
				.getAttachmentId();

		this.remoteName = activity.localStore.getAttachmentName(messageExtra);

		this.localPath = activity.combineKeys(this.uid, this.remoteName);
	}
}
