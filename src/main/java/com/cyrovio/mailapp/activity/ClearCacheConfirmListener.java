/*
 * Runs when the cache-clear dialog is confirmed: it closes the dialog, shows a progress dialog
 * kept on the activity, and hands a cache-clearing task to the application's I/O executor.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.cyrovio.mailapp.MailCorpApp;

class ClearCacheConfirmListener implements DialogClickListener {
    final ClearCacheClickListener parent;

    ClearCacheConfirmListener(ClearCacheClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void cancelClicked(TextView btn) {

    }

    @Override
    public void yesClicked(TextView btn, Dialog dialog) {
        dialog.dismiss();

        this.parent.activity.dialog = DialogHelper.showProgress(this.parent.activity, "邮箱缓存清理中...");

        CacheClearTask task = new CacheClearTask(this.parent.activity);
        // The task is registered with the activity's utility helper before it is given to the
        // executor; the cast assumes the application is a MailCorpApp.
        this.parent.activity.getUtilHelper().addTask(task);
        ((MailCorpApp) this.parent.activity.getApplication()).getIoExecutor().execute(task);
    }
}
