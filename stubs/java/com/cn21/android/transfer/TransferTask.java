/* Replacement, written for this project, of the maker's transfer library: a running transfer, as listeners receive it. */
package com.cn21.android.transfer;

public interface TransferTask {
}
