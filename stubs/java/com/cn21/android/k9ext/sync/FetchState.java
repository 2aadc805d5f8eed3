// Replacement, written for this project, of the mail extension layer's fetch state
// (com.cn21.android.k9ext.sync.FetchState): the state of one part's download.
package com.cn21.android.k9ext.sync;

public class FetchState {
    public static final int IDLE = 0, DONE = 1, DOWNLOADING = 2, CANCELED = 3, CACHED = 4, FAILED = 5, STOPPED = 6;
    public volatile int status = IDLE;

    public boolean isStopped() { return status == STOPPED; }

    public boolean isCancelled() { return status == CANCELED; }
}
