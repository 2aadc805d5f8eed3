/*
 * Cancels every task held by the activity's helper when the loading dialog is cancelled, such as
 * through the back key.
 */
package com.cyrovio.mailapp.activity;

import android.content.DialogInterface;

/**
 * 加载目录的dialog取消时，取消正在进行的加载任务。
 * 
 */
class DirLoadCancelListener implements DialogInterface.OnCancelListener {
    final Mail189SetsaveDirActivity activity;

    DirLoadCancelListener(Mail189SetsaveDirActivity mail189SetsaveDirActivity) {
        this.activity = mail189SetsaveDirActivity;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        activity.getUtilHelper().cancelAll();
    }
}
