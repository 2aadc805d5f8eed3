/* Replacement, written for this project, of the maker's task library (com.cn21.android.util). */
package com.cn21.android.util;

/** Keeps the running tasks of a screen; CloudClient is the implementation. */
public interface TaskManager {
    void addTask(CancellableTask task);

    void removeTask(CancellableTask task);
}
