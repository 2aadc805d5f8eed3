/*
 * Runs on the UI thread after a load fails. It clears hasBody on each list item whose attachmentId
 * matches the failed part, then notifies the adapter so bindView takes those rows back through the
 * sync-state branch.
 */
package com.cyrovio.mailapp.activity;

import com.fsck.k9.mail.store.LocalStore;

class MarkAttachmentUnloadedTask implements Runnable
{
    
    final AttachmentLoadListener listener;

    final LocalStore.LocalAttachmentBodyPart localPart;

    MarkAttachmentUnloadedTask(AttachmentLoadListener loadListener,
            LocalStore.LocalAttachmentBodyPart localAttachmentBodyPart)
    {
        super();
        listener = loadListener;
        localPart = localAttachmentBodyPart;
    }
    
    @Override
    public void run()
    {
        for (AttachmentInfo a : listener.activity.adapter.attachments)
        {
            // The loop does not break, so every item with a matching id is cleared, including
            // duplicates.
            if (a.attachmentId == localPart.getAttachmentId())
            {
                a.hasBody = false;
            }
        }
        
        listener.activity.adapter.notifyDataSetChanged();
    }
}
