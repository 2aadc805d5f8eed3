/*
 * Posted by PayCenterTask.onPreExecute; keeps the progress dialog in accountListController so
 * onPostExecute can dismiss it.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.DialogHelper;

class ShowProgressRunnable implements Runnable{

    final PayCenterTask task;

    @Override
    public void run() {
        this.task.fragment.accountListController = DialogHelper.showProgressDialog(this.task.fragment.activity,"初始化数据中，请稍候...");
    }

    ShowProgressRunnable(PayCenterTask task) {
        this.task = task;
    }
}
