/* Replacement, written for this project, of the maker's task library (com.cn21.android.util). */
package com.cn21.android.util;

/** A cancellable task that is handed to an executor as a Runnable. */
public interface CancellableTask2 extends Runnable, CancellableTask {
}
