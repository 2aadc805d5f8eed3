/*
 * Tap handler that shows a progress message and reloads one FolderStack fixed when the listener is
 * built.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.cn21.ecloud.folder.FolderStack;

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
        fragment.showProgress("重新连接中...");

        // Loads the captured stack, not the fragment's current pathStack, so later navigation does
        // not change what is reloaded.
        fragment.loadStack(fileItem);
    }
}
