/*
 * Handler that redraws the attachment list on any message it receives, and does nothing once the
 * activity is finishing.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    final AttachmentManagementActivity activity;

    RefreshHandler(AttachmentManagementActivity attachmentmanagementactivity) {
        // The no-argument Handler constructor binds to the creating thread's looper, so this
        // handler must be built on the UI thread for notifyDataSetChanged to run there.
        super();
        activity = attachmentmanagementactivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!activity.activity.isFinishing()) {
            // 刷新列表
            activity.adapter.notifyDataSetChanged();
        }
    }
}
