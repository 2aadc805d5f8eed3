/*
 * Dialog cancel hook for the attachment management fragment: cancelling the dialog calls cancelAll
 * on that fragment's cloud client, dropping its queued work.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final ECloudAttachmentManageFragment fragment;

    CancelListener(ECloudAttachmentManageFragment attachmentFragment) {
        super();
        fragment = attachmentFragment;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        this.fragment.getCloudClient().cancelAll();
    }
}
