package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;
import com.cyrovio.mailapp.activity.DialogClickListener;

/**
 * The name dialog of "新建文件夹" (no preset text) and "重命名": OK creates or renames through
 * CreateOrRenameFolderTask, which closes the dialog when it succeeds.
 */
class CreateFolderDialogListener implements DialogClickListener {
    final ECloudAttachmentManageFragment fragment;
    final boolean create;

    CreateFolderDialogListener(ECloudAttachmentManageFragment fragment, boolean create) {
        this.fragment = fragment;
        this.create = create;
    }

    public void cancelClicked(TextView view) {
    }

    public void yesClicked(TextView view, Dialog dialog) {
        String name = view.getText().toString().trim();
        if (name.length() == 0) {
            fragment.showToast("名称不能为空");
            return;
        }
        CreateOrRenameFolderTask task = new CreateOrRenameFolderTask(fragment, create, name);
        fragment.getCloudClient().addTask(
                task.executeOnExecutor(((MailCorpApp) fragment.activity.getApplication()).getIoExecutor()));
    }
}
