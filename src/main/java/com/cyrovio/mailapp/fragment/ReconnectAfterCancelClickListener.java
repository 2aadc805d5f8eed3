/*
 * Tap handler installed by CancelReconnectListener that shows a progress message and reloads the
 * folder stack held by that listener's fragment.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class ReconnectAfterCancelClickListener implements View.OnClickListener {
    final CancelReconnectListener cancelListener;

    ReconnectAfterCancelClickListener(CancelReconnectListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        cancelListener.fragment.showProgress("重新连接中...");

        // pathStack is read at tap time, so whatever path the fragment holds then is reloaded.
        cancelListener.fragment.loadStack(cancelListener.fragment.pathStack);
    }

}
