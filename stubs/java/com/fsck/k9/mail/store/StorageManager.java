// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells listeners when external storage is mounted or unmounted. */
public class StorageManager {
    public interface StorageListener {
        void onMount(String root);

        void onUnmount(String root);
    }

    private static StorageManager instance;
    private final CopyOnWriteArrayList<StorageListener> listeners = new CopyOnWriteArrayList<StorageListener>();

    public static synchronized StorageManager getInstance(Context context) {
        if (instance == null) instance = new StorageManager(context.getApplicationContext());
        return instance;
    }

    private StorageManager(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String root = intent.getData() == null ? null : intent.getData().getPath();
                boolean mounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
                for (StorageListener l : listeners) {
                    if (mounted) l.onMount(root); else l.onUnmount(root);
                }
            }
        }, filter);
    }

    public void addListener(StorageListener listener) { listeners.add(listener); }

    public void removeListener(StorageListener listener) { listeners.remove(listener); }
}
