/*
 * Deferred call back into the message view for one attachment part: when run, openFlag true opens
 * the part and false saves it, passing the same part and info through.
 */
package com.cyrovio.mailapp.view;

class AttachmentOpenTask implements Runnable {
	final SingleMessageView view;
	final boolean openFlag;
	final com.fsck.k9.mail.Part part;
	final AttachmentInfo info;

	AttachmentOpenTask(SingleMessageView view,boolean aF,com.fsck.k9.mail.Part p,AttachmentInfo i) {
		this.view = view;
		openFlag = aF;
		part = p;
		info = i;
	}

	public void run() {
		if(openFlag){
			view.openAttachmentPart(part, info);
		}else{
			view.saveAttachmentPart(part, info);
		}
	}
}
