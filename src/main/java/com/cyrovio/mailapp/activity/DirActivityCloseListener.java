/*
 * Closes the directory picker on click by finishing the activity, without setting a result here.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 关闭activity监听
 */
class DirActivityCloseListener implements View.OnClickListener {
    final Mail189SetsaveDirActivity activity;

    DirActivityCloseListener(Mail189SetsaveDirActivity mail189SetsaveDirActivity) {
        this.activity = mail189SetsaveDirActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
