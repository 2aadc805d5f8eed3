package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.ecloud.navigation.FolderStack;

/**
 * Click handler that shows the reconnecting progress message and reconnects to the folder stack
 * captured at construction.
 */
class ReconnectClickListener implements View.OnClickListener {
    final ECloudAttachmentManageFragment fragment;
    final FolderStack fileItem;

    ReconnectClickListener(ECloudAttachmentManageFragment fragment,
            FolderStack fileItem) {
        this.fragment = fragment;
        this.fileItem = fileItem;
    }

    @Override
    public void onClick(View v) {
        ECloudAttachmentManageFragment.showProgress(fragment, "重新连接中...");

        ECloudAttachmentManageFragment.reconnect(fragment, fileItem);
    }
}
