// Replacement, written for this project, of the mail extension layer's transfer progress
// (com.cn21.android.k9ext.sync.TransferProgress).
package com.cn21.android.k9ext.sync;

public class TransferProgress {
    public static final int RUNNING = 1, SUCCEEDED = 2, FAILED = 3;
    public volatile long worked, total;
    public volatile int status;

    public boolean isRunning() { return status == RUNNING; }

    public boolean isSucceeded() { return status == SUCCEEDED; }

    public boolean isFailed() { return status == FAILED; }
}
