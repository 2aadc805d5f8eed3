/*
 * Runs on the UI thread after a load finishes. It sets hasBody on each list item whose
 * attachmentId equals the loaded part's id, then notifies the adapter so those rows redraw without
 * a progress state.
 */
package com.cyrovio.mailapp.activity;

import com.fsck.k9.mail.store.LocalStore;

class MarkAttachmentLoadedTask implements Runnable
{
    
    final AttachmentLoadListener listener;

    final LocalStore.LocalAttachmentBodyPart localPart;

    MarkAttachmentLoadedTask(AttachmentLoadListener loadListener,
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
            // The loop does not break, so every item with a matching id is marked, not just the
            // first.
            if (a.attachmentId == localPart.getAttachmentId())
            {
                a.hasBody = true;
            }
        }
        
        listener.activity.adapter.notifyDataSetChanged();
    }
}
