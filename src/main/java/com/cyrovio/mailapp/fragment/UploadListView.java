/*
 * An index item whose reset records an UploadList event with both analytics agents, then opens the
 * transfer management screen for the fragment's nickname. It passes request code 100, which is
 * also stored in the fragment's requestCode.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Context;

import com.cyrovio.mailapp.activity.CloudTransManageActivity;
import com.cyrovio.mailapp.view.ContextIndexItem;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class UploadListView extends ContextIndexItem {
    final ECloudAttachmentManageFragment fragment;

    public UploadListView(ECloudAttachmentManageFragment attachmentFragment, Context context, int data) {
        super(context, data);
        this.fragment = attachmentFragment;
    }

    @Override
    public void reset() {
        MobclickAgent.onEvent(fragment.activity, "UploadList");
        UmsAgent.onEvent(fragment.activity, "UploadList");
        fragment.requestCode = 100;
        CloudTransManageActivity.launch(
                fragment.activity, fragment.nickname,
                100);
    }
}
