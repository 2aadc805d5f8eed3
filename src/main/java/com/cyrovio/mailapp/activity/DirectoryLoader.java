/*
 * Lists the subdirectories of dirPath into activity.items, sorted by name, and then posts a
 * DirectoryListUpdater to the UI thread to show them. cancel and isCancelled share the cancelled
 * flag under the object's lock, so a cancel made on another thread is seen here. A cancelled load
 * only removes itself from the activity's helper and leaves the list unchanged.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.util.CancellableTask2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * directory数据的列表。
 * 
 */
class DirectoryLoader implements CancellableTask2 {
    /**
     * Guarded by this object's lock; written by cancel and read by isCancelled.
     */
    boolean cancelled;
    String dirPath;
    final Mail189SetsaveDirActivity activity;

    DirectoryLoader(Mail189SetsaveDirActivity mail189SetsaveDirActivity, String path) {
        this.activity = mail189SetsaveDirActivity;
        cancelled = false;
        dirPath = path;
    }

    public boolean isCancelled() {
        synchronized (this) {
            return cancelled;
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            cancelled = true;
        }
    }

    @Override
    public void run() {
        if (activity.items != null) {
            activity.items.clear();
        } else {
            activity.items = new ArrayList<FileEntry>();
        }

        // 获取文件夹下的文件夹，文件不显示
        FileEntry entry;

        File file = new File(dirPath);
        String path = file.getAbsolutePath();

        // listFiles returns null when the path is not a readable directory, and the list then
        // stays empty.
        File[] files = file.listFiles();

        if (files != null && files.length > 0) {
            for (File f : files) {
                entry = new FileEntry(activity);
                entry.file = f;
                // Plain files get an entry object, but only directories are added to the list.
                if (f.isDirectory()) {
                    activity.items.add(entry);
                }
            }
            // 按名称排序
            Collections.sort(activity.items, new FileNameComparator(activity));
        }

        // Cancellation is checked only after listing and sorting, so a cancel never stops the
        // listing partway through.
        if (isCancelled())
            activity.getUtilHelper().removeTask(this);
        else
            activity.runOnUiThread(new DirectoryListUpdater(this, path, file));
    }
}
