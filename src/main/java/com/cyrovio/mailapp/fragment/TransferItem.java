/*
 * One list entry: a cloud file or folder, whether it is selected, and its download task.
 */
package com.cyrovio.mailapp.fragment;

public class TransferItem {
    public static final int STATUS_NONE = -1;   // 未加入下载列表
    boolean folder;
    Object data;
    long taskId;
    boolean selected;
    int state = STATUS_NONE;
}
