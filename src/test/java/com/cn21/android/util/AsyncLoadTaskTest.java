package com.cn21.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncLoadTaskTest {
    private final CloudClient client = new CloudClient();
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private class DoubleTask extends AsyncLoadTask<Integer, Void, Integer> {
        DoubleTask(CloudClient owner) {
            super(owner);
            owner.addTask(this);
        }

        @Override
        protected void onPreExecute() {
            calls.add("pre");
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            calls.add("background");
            return params[0] * 2;
        }

        @Override
        protected void onPostExecute(Integer result) {
            calls.add("post " + result);
        }

        @Override
        protected void onCancelled() {
            calls.add("cancelled");
        }
    }

    private void drain() throws Exception {
        executor.submit(new Runnable() {
            public void run() {
            }
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runsInBackgroundAndCancelsThroughTheClient() throws Exception {
        new DoubleTask(client).execute(executor, 21);
        drain();
        assertEquals(Arrays.asList("pre", "background", "post 42"), calls);

        // A task still queued when the client cancels everything never runs.
        final CountDownLatch gate = new CountDownLatch(1);
        executor.execute(new Runnable() {
            public void run() {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        calls.clear();
        DoubleTask queued = new DoubleTask(client);
        queued.executeOnExecutor(executor, 1);
        client.cancelAll();
        gate.countDown();
        drain();
        assertTrue(queued.isCancelled());
        assertEquals(Arrays.asList("pre", "cancelled"), calls);
    }
}
