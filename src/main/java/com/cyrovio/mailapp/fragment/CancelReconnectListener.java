/*
 * When the connection dialog is cancelled, halts the cloud client and turns the fragment's error
 * view into a tap-to-reconnect target that hands off to ReconnectAfterCancelClickListener.
 */
package com.cyrovio.mailapp.fragment;

import android.content.DialogInterface;
import android.view.View;

class CancelReconnectListener implements DialogInterface.OnCancelListener {
    final ECloudAttachmentManageFragment fragment;

    CancelReconnectListener(ECloudAttachmentManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        // Stops in-flight cloud work before the error state is shown.
        fragment.getCloudClient().stop();

        fragment.setErrorViewVisibility(View.VISIBLE);
        fragment.errorRetryText.setText("请点击屏幕重新连接");
        fragment.errorDetailText.setText("未连接");
        fragment.errorView.setOnClickListener(new ReconnectAfterCancelClickListener(this));
    }
}
