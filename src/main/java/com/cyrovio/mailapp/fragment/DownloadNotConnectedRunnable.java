/*
 * Posted by PrepareDownloadTask through runOnUiThread when no session exists, and shows a short
 * not-connected toast from the fragment's activity.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.PhoneUtils;

class DownloadNotConnectedRunnable implements Runnable {
    final PrepareDownloadTask task;

    DownloadNotConnectedRunnable(PrepareDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        PhoneUtils.showToast(task.fragment.activity, "未连接天翼云", Toast.LENGTH_SHORT);
    }
}
