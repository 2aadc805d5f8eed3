/*
 * Mutable record for one attachment of the owning message view. The grid adapter reads downloaded
 * and downloadState to choose its progress display, and the menu listener passes position and date
 * to the preview screen.
 */
package com.cyrovio.mailapp.view;

import com.cn21.android.k9ext.sync.TransferProgress;

public class AttachmentInfo {
    public String uuid;
    public String attachmentId;
    public long size;
    public String fileName;
    public String mimeType;
    public String contentId;
    public boolean inline;
    public boolean downloaded;
    public String accountEmail;

    public String path;

    public TransferProgress downloadState;
    public long date;
    int position;
    
    final SingleMessageView owner;
	public AttachmentInfo(SingleMessageView owner) {
		super();
		this.owner = owner;
	}
    
    
}
