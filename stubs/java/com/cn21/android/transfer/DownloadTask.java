/*
 * Replacement, written for this project, of the maker's transfer library: the record of one
 * transfer. state: 1 and 2 under way, 4 done.
 */
package com.cn21.android.transfer;

public class DownloadTask {
    public final long id;
    public volatile int state;
    public final String fileName;
    public final TransferInfo info;
    /** The running transfer, or null where there is none (a file already on disk). */
    public final TransferTask task;

    public DownloadTask(long id, int state, String fileName, TransferInfo info, TransferTask task) {
        this.id = id;
        this.state = state;
        this.fileName = fileName;
        this.info = info;
        this.task = task;
    }
}
