/*
 * Background poller that, every two seconds, reads the local store's sync state for each
 * attachment in the activity's pendingDownloads map and stores it on the item. For each item still
 * downloading it sends a message to the activity's loadTask handler so the list can redraw. The
 * loop ends only when the thread is interrupted.
 */
package com.cyrovio.mailapp.activity;

import android.os.Message;

import com.cn21.android.k9ext.sync.PartSyncState;

import java.util.Map;

class FetchProgressThread extends Thread {

    final AttachmentManagementActivity activity;

    FetchProgressThread(AttachmentManagementActivity attachmentmanagementactivity) {
        super();
        activity = attachmentmanagementactivity;
    }

    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                // The whole pass holds the map lock, so put and remove calls from the load
                // listener wait until the pass ends. Item locks nest inside it.
                synchronized (activity.pendingDownloads)
                {
                    for (Map.Entry<String, AttachmentInfo> item : activity.pendingDownloads
                            .entrySet())
                    {
                        AttachmentInfo attachment = item.getValue();
                        synchronized (attachment)
                        {
                            String uid = attachment.uid;
                            // The item's remoteName is what gets passed to getSyncState as the
                            // part identifier.
                            String attachmentid = attachment.remoteName;
                            PartSyncState syncstate = activity.localStore.getSyncState(activity.account,
                                    activity.currentFolder, uid, attachmentid);
                            if (syncstate != null)
                            {
                                attachment.syncState = syncstate;
                                // UI can pick up the sync state
                                if (syncstate.isDownloading())
                                {
                                    // One message is sent per downloading item per pass; three
                                    // active downloads send three messages.
                                    activity.loadTask.sendMessage(new Message());
                                }
                            }
                        }
                    }
                }
                
                // The sleep runs outside the map lock. An interrupt during it throws
                // InterruptedException, which ends the loop.
                sleep(2000);
            } catch (InterruptedException e)
            {
                break;
            }
            
        }
    }
}
