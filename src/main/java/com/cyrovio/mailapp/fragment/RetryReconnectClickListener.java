/*
 * Tap handler that shows a progress message and reloads one FolderStack captured at construction.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.ecloud.folder.FolderStack;

class RetryReconnectClickListener implements View.OnClickListener {
    final ECloudAttachmentManageFragment fragment;
    final FolderStack fileItem;

    RetryReconnectClickListener(ECloudAttachmentManageFragment fragment, FolderStack fileItem) {
        this.fragment = fragment;
        this.fileItem = fileItem;
    }
    @Override
    public void onClick(View v) {
        fragment.showProgress("重新连接中...");
        // Uses the captured stack, so navigation after the listener was built does not change the
        // target.
        fragment.loadStack(fileItem);
    }
};
