package com.cyrovio.mailapp.activity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable attachment. The write order below must match the creator's read order. Booleans are
 * written as int 1 or 0, and selected is not written.
 */
public class MessageCompose$Attachment implements Parcelable
{
  public long downloadedSize;
  public boolean encrypted;
  public boolean inline = false;
  public boolean selected;
  public String thumbnailPath;

  public boolean cached;

  public final Parcelable.Creator<MessageCompose$Attachment> CREATOR = new AttachmentCreator(this);
  public boolean uploaded;
  public String contentId;
  public String encoding;
  public String extra;
  public String mimeType;
  public String name;
  public String path;
  public long size;
  public Uri uri;

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeString(this.name);
    paramParcel.writeString(this.mimeType);
    paramParcel.writeLong(this.size);
    Object localObject = null;
    // The Uri travels as its string form, or as null when there is no uri.
    if (this.uri != null)
      localObject = this.uri.toString();
    paramParcel.writeString((String)localObject);
    paramParcel.writeString(this.encoding);
    paramParcel.writeString(this.path);
    paramParcel.writeString(this.extra);
    paramParcel.writeLong(this.downloadedSize);
    paramParcel.writeString(this.thumbnailPath);
    paramParcel.writeInt(this.inline ? 1 : 0);
    paramParcel.writeInt(this.encrypted ? 1 : 0);
    paramParcel.writeInt(this.uploaded ? 1 : 0);
    paramParcel.writeInt(this.cached ? 1 : 0);
  }
}
