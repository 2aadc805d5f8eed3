/*
 * Listener on a row's content area that opens the item's message the same way
 * OpenMessageClickListener does, from the account uuid and the item's accountName and uid.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.fsck.k9.activity.MessageReference;

/**
 * Content区域，功能和subject一样。
 */
class ShowMessageClickListener implements View.OnClickListener {

    final AttachmentListAdapter adapter;

    final AttachmentInfo item;

    ShowMessageClickListener(AttachmentListAdapter attachmentlistadapter, AttachmentInfo attachmentinfo)
    {
        adapter = attachmentlistadapter;
        item = attachmentinfo;

    }

    @Override
    public void onClick(View view)
    {
        // A fresh reference is built on each click from the item captured when the row was last
        // bound.
        MessageReference messagereference = new MessageReference();
        messagereference.accountUuid = adapter.activity.account.getUuid();
        messagereference.folderName = item.accountName;
        messagereference.uid = item.uid;
        adapter.activity.openMessage(messagereference);
    }
}
