/*
 * Tapping the error view starts login again with the nickname and password kept on the fragment,
 * reached through the cancel listener's LoginTask.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class RetryLoginClickListener implements View.OnClickListener {
    final CancelLoginListener listener;

    RetryLoginClickListener(CancelLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.task.fragment.loadAccountRoot(listener.task.fragment.nickname,
                listener.task.fragment.password);
    }
}
