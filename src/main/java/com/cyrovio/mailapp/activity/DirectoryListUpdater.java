/*
 * Applies a finished directory load on the UI thread. It shows the path, with a back icon unless
 * the storage root is shown, and dismisses the loading dialog. It then copies the loaded items
 * into selectedItems, which the adapter reads, and records lastPath. Below the root it also sets
 * currentDir to the parent directory, which the path click listener loads to go up a level.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.StorageUtils;

import java.io.File;

class DirectoryListUpdater implements Runnable {
    final DirectoryLoader loader;
    final String absolutePath;
    final File directory;

    DirectoryListUpdater(DirectoryLoader directoryLoader, String path, File currentDir) {
        this.loader = directoryLoader;
        this.absolutePath = path;
        this.directory = currentDir;
    }

    @Override
    public void run() {
        loader.activity.pathView.setText(absolutePath);
        if (absolutePath == null
                || StorageUtils.getRootDir().toString().trim()
                        .equals(absolutePath)) {
            loader.activity.pathView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            loader.activity.pathView.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableRes.return_back, 0, 0, 0);
        }

        if (loader.activity.loadingDialog != null
                && loader.activity.loadingDialog.isShowing())
            loader.activity.loadingDialog.dismiss();

        // Cleared first so that the list shows only the directory that was just loaded.
        loader.activity.selectedItems.clear();

        // At the root currentDir keeps its earlier value, but the path click listener returns
        // early there, so it is not used.
        if (!absolutePath.trim().equals(
                StorageUtils.getRootDir().toString().trim())) {
            // 不是根目录，记录上一级目录
            loader.activity.currentDir = directory.getParentFile();
        }
        loader.activity.lastPath = absolutePath;
        loader.activity.selectedItems.addAll(loader.activity.items);
        // The adapter is set again before notifying it, so the list rebinds to the new contents.
        loader.activity.listView.setAdapter(loader.activity.adapter);
        loader.activity.adapter.notifyDataSetChanged();
    }
}
