/* Replacement, written for this project, of the maker's self-update library: the progress of a download. */
package com.cn21.android.frameworks.upgrade;

public class UpgradeInfo {
    volatile long downloadedSize;
    volatile long totalSize;

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
