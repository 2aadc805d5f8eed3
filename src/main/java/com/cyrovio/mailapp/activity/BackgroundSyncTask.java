package com.cyrovio.mailapp.activity;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import com.cn21.android.util.AsyncLoadTask;
import com.cn21.android.util.CloudClient;

/**
 * Runs syncer.sync off the UI thread. addTask(this) is called on construction and removeTask(this) in finally.
 */
class BackgroundSyncTask extends AsyncLoadTask<Void, Void, Void> {
    CloudClient taskListener;
    final MainActivity activity;

    public BackgroundSyncTask(MainActivity a, CloudClient executeTaskListener) {
        super(executeTaskListener);
        this.taskListener = null;

        this.activity = a;
        this.taskListener = executeTaskListener;
        this.taskListener.addTask(this);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Cancellation and I/O errors are logged and end the task with null, like a normal finish.
        // removeTask(this) runs on every exit path.
        try {
            this.activity.startupAdManager.sync();
        } catch (CancellationException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (this.taskListener != null) {
                this.taskListener.removeTask(this);
            }
        }

        return null;
    }
}
