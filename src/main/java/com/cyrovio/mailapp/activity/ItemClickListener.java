/*
 * Listener on a row's state icon that passes the bound item and its view holder to the activity's
 * onAttachmentClick, with false as the third argument. Both are captured at bind time, and
 * bindView builds a new listener on every bind.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

class ItemClickListener implements View.OnClickListener
{

    final AttachmentListAdapter adapter;

    final AttachmentInfo item;

    final AttachmentViewHolder holder;

    ItemClickListener(AttachmentListAdapter attachmentlistadapter,
            AttachmentInfo attachmentinfo,
            AttachmentViewHolder attachmentviewholder)
    {
        super();
        adapter = attachmentlistadapter;
        item = attachmentinfo;
        holder = attachmentviewholder;
    }

    @Override
    public void onClick(View view)
    {
        adapter.activity.onAttachmentClick(item, holder, false);
    }
}
