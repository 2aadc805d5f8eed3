/*
 * Click listener set on each row's select checkbox; it holds the adapter, but its onClick does
 * nothing, so a click only toggles the checkbox itself.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class AttachmentCheckClickListener implements View.OnClickListener {

    final AttachmentListAdapter adapter;

    AttachmentCheckClickListener(AttachmentListAdapter attachmentlistadapter)
    {
        super();
        adapter = attachmentlistadapter;
    }

    @Override
    public void onClick(View view)
    {
        // 勾选状态由 AttachmentViewHolder 的 onCheckedChanged 处理
    }
}
