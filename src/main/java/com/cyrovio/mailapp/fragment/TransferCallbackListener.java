/*
 * Receives transfer callbacks for the fragment and reacts only to state changes: when a finished
 * transfer is reported and the fragment is still alive, it posts UploadSuccessRunnable to the UI
 * thread to reload the file list; every other callback is ignored.
 */
package com.cyrovio.mailapp.fragment;

import com.cn21.android.transfer.DownloadTask;
import com.cn21.android.transfer.TransferTask;
import com.cn21.ecloud.transfer.TransferListener;

class TransferCallbackListener implements TransferListener {
    final ECloudAttachmentManageFragment fragment;

    TransferCallbackListener(ECloudAttachmentManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskStarted(TransferTask task) {
    }

    @Override
    public void onProgress(TransferTask task, long process) {
    }

    @Override
    public void onStateChanged(TransferTask task, DownloadTask downloadTask) {
        // Skips null download tasks and a destroyed fragment, so no refresh touches views that are
        // gone.
        if (downloadTask != null && !fragment.isDestroyed()) {
            // state 4: the upload has finished, so the list is refreshed
            if (downloadTask.state == 4) {
                // UploadSuccessRunnable updates views, so it is posted through runOnUiThread
                // instead of running on the calling thread.
                fragment.activity.runOnUiThread(new UploadSuccessRunnable(this));
            }
        }
    }

    @Override
    public void onProcessed(TransferTask task, long processed) {
    }

    @Override
    public void onTaskUpdated(TransferTask task, DownloadTask downloadTask) {
    }

    @Override
    public void onProcessUpdated(TransferTask task, long process) {
    }
}
