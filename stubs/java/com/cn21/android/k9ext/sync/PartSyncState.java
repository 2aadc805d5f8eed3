// Replacement, written for this project, of the mail extension layer's part sync state
// (com.cn21.android.k9ext.sync.PartSyncState): one attachment's download with its progress.
package com.cn21.android.k9ext.sync;

public class PartSyncState extends FetchState {
    public String uid, partId;
    public volatile long totalBytes, downloadedBytes;

    public boolean isDownloading() { return status == DOWNLOADING; }

    public boolean isDownloaded() { return status == DONE || status == CACHED; }

    public boolean isCanceled() { return isCancelled(); }

    public boolean isFailed() { return status == FAILED; }

    public boolean isIdle() { return !isDownloading() && !isDownloaded(); }

    /** Wakes whoever waits on this state for a change. */
    public synchronized void notifyChanged() { notifyAll(); }
}
