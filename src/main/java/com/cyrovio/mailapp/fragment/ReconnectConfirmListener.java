/*
 * Dialog handler whose confirm button dismisses the dialog, shows a progress message and reloads
 * the FolderStack captured at construction; the cancel button takes no action here.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cn21.ecloud.folder.FolderStack;
import com.cyrovio.mailapp.activity.DialogClickListener;

class ReconnectConfirmListener implements DialogClickListener {
    final ECloudAttachmentManageFragment fragment;
    final FolderStack fileItem;

    ReconnectConfirmListener(ECloudAttachmentManageFragment fragment,
            FolderStack fileItem) {
        this.fragment = fragment;
        this.fileItem = fileItem;
    }

    @Override
    public void cancelClicked(TextView cancelButton) {
    }

    @Override
    public void yesClicked(TextView okButton, Dialog dialog) {
        dialog.dismiss();

        fragment.showProgress("重新连接中...");

        // Same reload path as the tap-based reconnect handlers, using the stack fixed when this
        // listener was built.
        fragment.loadStack(fileItem);
    }
}
