/*
 * Cancels an attachment transfer when its dialog is dismissed by cancel: the transfer task is
 * stopped by id, the item's state is reset to 0, and the fragment's cloud client request is
 * cancelled.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;

class AttachmentCancelListener implements DialogInterface.OnCancelListener {
    final ECloudAttachmentManageFragment fragment;
    final TransferItem attachment;

    AttachmentCancelListener(ECloudAttachmentManageFragment fragment, TransferItem attachment) {
        this.fragment = fragment;
        this.attachment = attachment;
    }

    public void onCancel(DialogInterface dialog) {
        fragment.transferManager.cancelTask(attachment.taskId);
        attachment.state = 0;
        fragment.getCloudClient().cancel();
    }
}
