/*
 * Carries out an attachment deletion once the user confirms. It drops the uploaded file and, for
 * attachments marked selected, updates the stored state in the source message. It then removes the
 * entry from the grid and flags the draft as changed.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.k9ext.CloudService;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageExtra;

import java.util.concurrent.CancellationException;

class AttachmentDeleteConfirmListener implements DialogClickListener {
	final AttachmentDeleteClickListener clickListener;
	AttachmentDeleteConfirmListener(AttachmentDeleteClickListener clickListener){
		this.clickListener = clickListener;
	}
	public void cancelClicked(TextView paramTextView) {

	}

	public void yesClicked(TextView paramTextView, Dialog paramDialog) {
		paramDialog.dismiss();
		// Dismisses the dialog first, then asks the compose screen to remove the uploaded file
		// keyed by the attachment's extra value.
		this.clickListener.adapter.compose.removeUploadedFile(this.clickListener.attachment.extra);
		// Only selected attachments touch the source message, which is loaded by the compose
		// screen's account, folder and uid.
		if (this.clickListener.attachment.selected) {
			Message msg = null;
			// If loading the source message fails or is cancelled, the stored state is left as is,
			// but the attachment still leaves the list.
			try {
				msg = CloudService.getInstance().loadMessage(
						this.clickListener.adapter.compose.account,
						this.clickListener.adapter.compose.messageReference.folderName, 
						this.clickListener.adapter.compose.messageReference.uid);
			}catch(CancellationException e){
		           e.printStackTrace();
		       }catch (Exception e) {
				e.printStackTrace();
			}
			if (msg != null) {
			// The part is matched by the attachment's downloadedSize, the same value
			// ComposeMessagingListener compares against a part's attachment id.
			MessageExtra extra = this.clickListener.adapter.compose.findAttachmentPart(msg, this.clickListener.attachment.downloadedSize, this.clickListener.adapter.compose.account);
			//不去除附件，而只是该变该附件的状态
			MessageController.getInstance(this.clickListener.adapter.compose.getApplication()).updateAttachmentState(this.clickListener.adapter.compose.account, msg, extra);
			}
		}
		if (this.clickListener.attachment.thumbnailPath != null) {
		}
		// Removal from the list and the redraw happen whatever the outcome above, and
		// draftNeedsSaving makes the deletion count as an unsaved edit.
		this.clickListener.adapter.attachments.remove(this.clickListener.attachment);
		this.clickListener.adapter.compose.attachmentAdapter.notifyDataSetChanged();
		this.clickListener.adapter.compose.draftNeedsSaving = true;
	}
}
