/*
 * Replacement, written for this project, of the maker's task library (com.cn21.android.util).
 * An AsyncTask-like task: onPreExecute runs on the calling thread, doInBackground on the given
 * executor (or the default one), onPostExecute on the main thread. cancel() calls onCancelled on
 * the main thread at once, and onPostExecute is then skipped.
 */
package com.cn21.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncFramework<Params, Progress, Result> implements CancellableTask {
    private static final int RUNNING = 0, FINISHED = 1, CANCELLED = 2;

    private static volatile Executor defaultExecutor = Executors.newCachedThreadPool();

    private final AtomicInteger state = new AtomicInteger(RUNNING);

    public static void setDefaultExecutor(Executor executor) {
        defaultExecutor = executor;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return state.get() == CANCELLED;
    }

    /** Cancels a task that has not finished; a finished or cancelled one stays as it is. */
    public void cancel() {
        if (state.compareAndSet(RUNNING, CANCELLED)) {
            runOnMain(new Runnable() {
                public void run() {
                    onCancelled();
                }
            });
        }
    }

    @SafeVarargs
    public final AsyncFramework<Params, Progress, Result> execute(Params... params) {
        return execute(defaultExecutor, params);
    }

    @SafeVarargs
    public final AsyncFramework<Params, Progress, Result> execute(Executor executor, final Params... params) {
        onPreExecute();
        executor.execute(new Runnable() {
            public void run() {
                if (isCancelled()) {
                    return;
                }
                final Result result = doInBackground(params);
                runOnMain(new Runnable() {
                    public void run() {
                        if (state.compareAndSet(RUNNING, FINISHED)) {
                            onPostExecute(result);
                        }
                    }
                });
            }
        });
        return this;
    }

    @SafeVarargs
    public final AsyncFramework<Params, Progress, Result> executeOn(Executor executor, Params... params) {
        return execute(executor, params);
    }

    @SafeVarargs
    public final AsyncFramework<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        return execute(executor, params);
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
