/*
 * Replacement, written for this project, of the maker's download library: a transfer record
 * with the download's own status (0 to 2 under way, 3 and 5 failed, 4 done).
 */
package com.cn21.android.download;

import com.cn21.android.transfer.TransferInfo;
import com.cn21.android.transfer.TransferTask;

public class DownloadTask extends com.cn21.android.transfer.DownloadTask {
    public volatile int status;

    public DownloadTask(long id, int state, String fileName, TransferInfo info, TransferTask task) {
        super(id, state, fileName, info, task);
    }
}
