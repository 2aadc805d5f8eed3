/*
 * Listener on a row's load-state icon that asks the activity to cancel the download of the item
 * bound to that row.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

/**
 * 取消按钮监听。
 */
class ItemActionClickListener implements View.OnClickListener
{

    final AttachmentListAdapter adapter;

    final AttachmentInfo item;


    ItemActionClickListener(AttachmentListAdapter attachmentlistadapter,
            AttachmentInfo attachmentinfo)
    {
        super();
        adapter = attachmentlistadapter;
        item = attachmentinfo;
    }

    @Override
    public void onClick(View v)
    {
        // A click cancels only when the icon is not INVISIBLE, so an invisible icon does nothing.
        if (v.getVisibility() != View.INVISIBLE)
        {
            adapter.activity.cancelDownload(item);
        }
    }
}
