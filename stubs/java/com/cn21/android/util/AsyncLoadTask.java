/*
 * Replacement, written for this project, of the maker's task library (com.cn21.android.util).
 * An AsyncFramework task that belongs to a CloudClient: release() takes it off the client, and
 * cancel() releases it as well.
 */
package com.cn21.android.util;

public abstract class AsyncLoadTask<Params, Progress, Result> extends AsyncFramework<Params, Progress, Result> {
    protected final CloudClient client;

    public AsyncLoadTask(CloudClient client) {
        this.client = client;
    }

    @Override
    public void cancel() {
        super.cancel();
        release();
    }

    public void release() {
        if (client != null) {
            client.removeTask(this);
        }
    }
}
