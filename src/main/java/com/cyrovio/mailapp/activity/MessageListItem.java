/*
 * Holds one message row's display data, filled in from outside, and identifies the message by
 * folder, account UUID and uid. getMessageReference builds a new MessageReference from those three
 * fields on every call, and matchesReference compares against it. equals uses the same three
 * fields while hashCode uses uid alone, which stays consistent because equal items share a uid.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.DateFormatUtils;
import com.cyrovio.mailapp.util.MessageInfoLoader;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.mail.Address;

import java.util.Date;

public class MessageListItem {
	public String folderName;
	public String accountUuid;
	public String uid;

	public String messageId;

	public boolean selected = false;

	public String formattedDate;
	public CharSequence fromDisplay;
	public String subject;
	public boolean read;
	public boolean starred;
	public boolean stale;
	public CharSequence senderNames;
	public boolean seen;
	public boolean hasAttachments;
	public int size;
	public String summary;
	public boolean downloaded;

	public long sentTime;
	public Date date;

	public Address fromAddress;

	public CharSequence recipientNames;
	public String toText;
	public String ccText;
	public String recipientName;

	public Address replyAddress;

	public MessageReference getMessageReference() {
		MessageReference ref = null;

		if (ref == null) {
			ref = new MessageReference();
			ref.accountUuid = accountUuid;
			ref.folderName = folderName;
			ref.uid = uid;
		}
		return ref;
	}

	public String getFormattedDate(MessageInfoLoader infoLoader) {
		// The date is formatted on the first call and cached in formattedDate, so a later change
		// to date does not show.
		if (formattedDate == null) {
			formattedDate = DateFormatUtils.format(date);
		}
		return formattedDate;
	}

	public boolean matchesReference(MessageReference ref) {
		return getMessageReference().equals(ref);
	}

	@Override
	public boolean equals(Object object) {
		boolean equal = false;
		if (object instanceof MessageListItem) {
			MessageListItem other = (MessageListItem) object;
			// All three fields of this item must be set before equals is called, since each is
			// dereferenced.
			equal = folderName.equals(other.folderName) && accountUuid.equals(other.accountUuid) && uid.equals(other.uid);
		}
		return equal;
	}

	@Override
	public int hashCode() {
		return uid.hashCode();
	}
}
