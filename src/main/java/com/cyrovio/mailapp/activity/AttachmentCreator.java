/*
 * Rebuilds MessageCompose.Attachment objects from a Parcel and creates typed arrays of them, as
 * Parcelable.Creator requires.
 */
package com.cyrovio.mailapp.activity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

class AttachmentCreator implements Parcelable.Creator {
	final MessageCompose.Attachment attachment;
	AttachmentCreator(MessageCompose.Attachment attachment){
		this.attachment = attachment;
	}
	public MessageCompose.Attachment createFromParcel(Parcel source) {
		 return readAttachment(source);
	}

	public MessageCompose.Attachment[] newArray(int size) {
		 return newAttachmentArray(size);
	}
	 /**
	  * Parcel values come back only in the order they were written, so this sequence of thirteen
	  * reads must stay in step with the code that writes an attachment.
	  */
	 private MessageCompose.Attachment readAttachment(Parcel in)
     {
		 MessageCompose.Attachment att = new MessageCompose.Attachment();
         att.name = in.readString();
         att.mimeType = in.readString();
         att.size = in.readLong();
         att.uri = Uri.parse(in.readString());
         att.encoding = in.readString();
         att.path = in.readString();
         att.extra = in.readString();
         att.downloadedSize = (in.readLong());
         att.thumbnailPath = in.readString();
         // The four flags travel as ints; any nonzero value reads back as true.
         att.inline = (in.readInt() != 0);
         att.encrypted = (in.readInt() != 0);
         att.uploaded = (in.readInt() != 0);
         att.cached = (in.readInt() != 0);
         return att;
     }

     private MessageCompose.Attachment[] newAttachmentArray(int size)
     {
         return new MessageCompose.Attachment[size];
     }
}
