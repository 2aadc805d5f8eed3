/* Replacement, written for this project, of the maker's transfer library: the sizes and times of a transfer. */
package com.cn21.android.transfer;

public class TransferInfo {
    private final int transferType;
    private volatile long totalBytes;
    private volatile long completedBytes;
    private volatile long createTime;

    /** transferType: 0 download, 1 upload. */
    protected TransferInfo(int transferType) {
        this.transferType = transferType;
    }

    public int getTransferType() {
        return transferType;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getCompletedBytes() {
        return completedBytes;
    }

    public void setCompletedBytes(long completedBytes) {
        this.completedBytes = completedBytes;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
