package com.cn21.android.utils;

/** Counts traffic bytes sent (tx) and received (rx). */
public interface ChildClickListener {
    void addTxBytes(long bytes);

    void addRxBytes(long bytes);
}
