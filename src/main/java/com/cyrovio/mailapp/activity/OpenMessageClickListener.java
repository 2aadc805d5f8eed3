/*
 * Listener on a row's subject header. It builds a MessageReference from the screen's account uuid
 * and the item's accountName and uid, then asks the activity to open that message.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.fsck.k9.activity.MessageReference;

class OpenMessageClickListener implements View.OnClickListener {

    final AttachmentListAdapter adapter;

    final AttachmentInfo item;

    OpenMessageClickListener(AttachmentListAdapter attachmentlistadapter,
            AttachmentInfo attachmentinfo)
    {
        super();
        adapter = attachmentlistadapter;
        item = attachmentinfo;
    }

    @Override
    public void onClick(View view)
    {
        MessageReference messagereference = new MessageReference();
        messagereference.accountUuid = adapter.activity.account.getUuid();
        // The item's accountName supplies the folder name, the same field bindView compares with
        // the inbox name for the save icon.
        messagereference.folderName = item.accountName;
        messagereference.uid = item.uid;
        adapter.activity.openMessage(messagereference);
    }
}
