/*
 * Goes up one level when the path bar is clicked. Nothing happens before the first load, or when
 * the storage root is shown; otherwise the activity loads currentDir, which DirectoryListUpdater
 * set to the parent of the shown directory.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.StorageUtils;

/**
 * 返回上一级目录监听
 * 
 */
class DirPathClickListener implements View.OnClickListener {
    final Mail189SetsaveDirActivity activity;

    DirPathClickListener(Mail189SetsaveDirActivity mail189SetsaveDirActivity) {
        this.activity = mail189SetsaveDirActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.lastPath == null) {
            return;
        }
        if (StorageUtils.getRootDir().toString().trim().equals(activity.lastPath)) {
            return;
        }
        if (activity.currentDir != null) {
            // 返回上一层目录
            activity.loadDirectory(activity.currentDir.getPath());
        }
    }
}
