package com.cyrovio.mailapp.fragment;

import android.view.View;

/**
 * Back button while choosing cloud attachments: goes up one folder, or leaves at the root.
 */
class SelectBackClickListener implements View.OnClickListener {
    final ECloudAttachmentManageFragment fragment;

    SelectBackClickListener(ECloudAttachmentManageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (fragment.navigateUp()) {
            fragment.activity.finish();
        }
    }
}
