/*
 * Replacement, written for this project, of the maker's task library (com.cn21.android.util).
 * Despite its name, CloudClient is the registry of a screen's running tasks: the screen cancels
 * them all when it goes away. The code reaches it under several verbs.
 */
package com.cn21.android.util;

import java.util.LinkedHashSet;
import java.util.Set;

public class CloudClient implements TaskManager {
    private final Set<CancellableTask> tasks = new LinkedHashSet<CancellableTask>();

    @Override
    public synchronized void addTask(CancellableTask task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    public void register(CancellableTask task) {
        addTask(task);
    }

    public void trackTask(CancellableTask task) {
        addTask(task);
    }

    public void add(CancellableTask task) {
        addTask(task);
    }

    /** Takes a task that is already running (the result of its execute call). */
    public void execute(CancellableTask task) {
        addTask(task);
    }

    @Override
    public synchronized void removeTask(CancellableTask task) {
        tasks.remove(task);
    }

    public void unregister(CancellableTask task) {
        removeTask(task);
    }

    /** Cancels every registered task; the tasks are cancelled outside the lock. */
    public void cancelAll() {
        CancellableTask[] running;
        synchronized (this) {
            running = tasks.toArray(new CancellableTask[0]);
            tasks.clear();
        }
        for (CancellableTask task : running) {
            task.cancel();
        }
    }

    public void cancelAllTasks() {
        cancelAll();
    }

    public void cancel() {
        cancelAll();
    }

    public void release() {
        cancelAll();
    }

    public void stop() {
        cancelAll();
    }

    public void clearTasks() {
        cancelAll();
    }

    public void reset() {
        cancelAll();
    }

    public void dismiss() {
        cancelAll();
    }
}
