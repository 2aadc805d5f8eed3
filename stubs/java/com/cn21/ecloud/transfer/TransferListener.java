/* Stand-in for the cloud-drive SDK (com.cn21.ecloud): what a TransferManager tells about its transfers. */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.DownloadTask;
import com.cn21.android.transfer.TransferTask;

public interface TransferListener {
    void onTaskStarted(TransferTask task);

    void onProgress(TransferTask task, long process);

    void onStateChanged(TransferTask task, DownloadTask downloadTask);

    void onProcessed(TransferTask task, long processed);

    void onTaskUpdated(TransferTask task, DownloadTask downloadTask);

    void onProcessUpdated(TransferTask task, long process);
}
