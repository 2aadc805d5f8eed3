package com.cyrovio.mailapp.fragment;

import android.view.View;

/**
 * Reconnects using the fragment's pathStack as it is at click time, not as it was when the cancel
 * happened.
 */
class ReconnectAfterCancelClickListener implements View.OnClickListener {
    final CancelReconnectListener cancelListener;

    ReconnectAfterCancelClickListener(CancelReconnectListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(View v) {
        ECloudAttachmentManageFragment.showProgress(cancelListener.fragment, "重新连接中...");

        ECloudAttachmentManageFragment.reconnect(cancelListener.fragment, cancelListener.fragment.pathStack);
    }

}
