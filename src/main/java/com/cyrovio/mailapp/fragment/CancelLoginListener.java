/*
 * Reacts to the user cancelling the login progress dialog that LoginTask attaches it to, and turns
 * the screen into a tap-to-retry error state.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;
import android.view.View;

class CancelLoginListener implements DialogInterface.OnCancelListener {
    final LoginTask task;

    CancelLoginListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Stops every task held by the fragment's cloud client before switching to the error
        // state.
        task.fragment.getCloudClient().cancelAllTasks();
        task.fragment.setErrorViewVisibility(View.VISIBLE);
        task.fragment.errorRetryText
                .setText("请点击屏幕重新登录");
        task.fragment.errorDetailText.setText("未登录");
        // The retry listener keeps this listener so it can reach the fragment and the nickname and
        // password saved there.
        RetryLoginClickListener retryLoginClickListener = new RetryLoginClickListener(
                this);
        task.fragment.errorView
                .setOnClickListener(retryLoginClickListener);
    }
}
