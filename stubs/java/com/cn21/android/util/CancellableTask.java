/* Replacement, written for this project, of the maker's task library (com.cn21.android.util). */
package com.cn21.android.util;

/** A piece of work that can be stopped. */
public interface CancellableTask {
    void cancel();
}
