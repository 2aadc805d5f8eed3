/*
 * Handles the confirm dialog for fetching a compose attachment. On yes, it flags the attachment as
 * selected, fetches the referenced source message through CloudService, locates the attachment
 * part, and saves the message through MessageController. Cancel changes nothing.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.android.k9ext.CloudService;
import com.fsck.k9.controller.MessageController;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageExtra;

import java.util.concurrent.CancellationException;

class AttachmentDownloadConfirm implements DialogClickListener{
	final ComposeAttachmentClickListener itemListener;
    final MessageCompose.Attachment attachment;

    AttachmentDownloadConfirm(ComposeAttachmentClickListener listener, MessageCompose.Attachment attachment){
    	this.itemListener = listener;
        this.attachment = attachment;
    }
    @Override
    public void cancelClicked(TextView t) {
        
    }

    @Override
    public void yesClicked(TextView t, Dialog d) {
        // The dialog is dismissed before the fetch, so it is gone whether or not the fetch
        // succeeds.
        d.dismiss();

        // The flag is set up front, and both failure branches reset it to false, so a failed fetch
        // never leaves the attachment flagged.
        attachment.selected = true;
        Message remoteMessage;
        // Fetches the source message named by compose.messageReference. Any failure, including
        // cancellation, returns without saving.
        try {
            remoteMessage = CloudService.getInstance().getMessage(
            		itemListener.compose.account, itemListener.compose.messageReference.folderName,
            		itemListener.compose.messageReference.uid);
        } catch (CancellationException ce) {
            ce.printStackTrace();
            attachment.selected = false;
            return;
        } catch (Exception e) {
            e.printStackTrace();
            attachment.selected = false;
            return;
        }
        // The attachment's downloadedSize and the account select the part within remoteMessage.
        // The resulting MessageExtra is saved together with the message.
        MessageExtra messageExtra = itemListener.compose.findAttachmentPart(remoteMessage,
                attachment.downloadedSize, itemListener.compose.account);
        MessageController.getInstance(itemListener.compose.getApplication())
                .saveMessage(itemListener.compose.account, remoteMessage, messageExtra);
    }
}
