/*
 * Handles one row's save-to-cloud icon: it records an analytics event, then opens ECloudActivity
 * with the screen's account and the bound item's subject, date and status.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 保存到云的按钮。
 */
class CloudSaveClickListener implements View.OnClickListener
{
    final AttachmentListAdapter adapter;
    final AttachmentInfo item;
    
    CloudSaveClickListener(AttachmentListAdapter attachmentlistadapter,
            AttachmentInfo attachmentinfo)
    {
        super();
        adapter = attachmentlistadapter;
        item = attachmentinfo;
    }
    
    @Override
    public void onClick(View v)
    {
        MobclickAgent.onEvent(adapter.activity.activity, "SaveCloud");
        // The item's date must be non-null here; it is passed on as epoch milliseconds.
        long date = item.date.getTime();
        ECloudActivity.start(adapter.activity.activity, adapter.activity.account, item.subject, date,
                item.status);
    }
}
