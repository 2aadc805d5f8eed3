/*
 * Receives messaging-controller callbacks for attachment downloads and mirrors them into the
 * management screen. Load failures and completions for the screen's account post Runnables to the
 * UI thread that set or clear hasBody and refresh the adapter. A completed load is also copied
 * into the download directory under a unique name, and a toast reports success or failure.
 * Part-fetch start and stop events find the AttachmentInfo whose localPath equals a combined
 * uid/partId key, store the PartSyncState on it, and add it to or remove it from the screen's
 * pendingDownloads map, which FetchProgressThread polls.
 */
package com.cyrovio.mailapp.activity;

import android.net.Uri;

import com.cn21.android.k9ext.sync.PartSyncState;
import com.fsck.k9.Account;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.store.LocalStore;
import com.fsck.k9.provider.AttachmentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

/**
 * 附件下载事件监听器。
 */
class AttachmentLoadListener extends com.fsck.k9.controller.MessagingListener
{
    final AttachmentManagementActivity activity;
    
    AttachmentLoadListener(AttachmentManagementActivity attachmentManagementActivity)
    {
        super();
        activity = attachmentManagementActivity;
    }
    
    @Override
    public void loadAttachmentFailed(Account account, Message message, com.fsck.k9.mail.Part part,
            Object obj, String s)
    {
        super.loadAttachmentFailed(account, message, part, obj, s);
        // With no account on the screen there is nothing to match, so the event is ignored.
        if (activity.account == null)
        {
            return;
        }
        
        // Only events for the screen's account and for locally stored attachment parts are
        // handled; all others are dropped.
        if (activity.account.getUuid().equals(account.getUuid())
                && part instanceof LocalStore.LocalAttachmentBodyPart)
        {
            final LocalStore.LocalAttachmentBodyPart localPart = (LocalStore.LocalAttachmentBodyPart)part;
            // Item flags change on the UI thread because the adapter reads them while drawing
            // rows.
            activity.activity.runOnUiThread(new MarkAttachmentUnloadedTask(this, localPart));
            
        }
    }
    
    @Override
    public void loadAttachmentFinished(Account account, Message message, com.fsck.k9.mail.Part part,
            Object obj)
    {
        if (activity.account == null)
        {
            return;
        }
        
        if (activity.account.getUuid().equals(account.getUuid())
                && part instanceof LocalStore.LocalAttachmentBodyPart)
        {
            
            final LocalStore.LocalAttachmentBodyPart localPart = (LocalStore.LocalAttachmentBodyPart)part;
            // hasBody is updated on the UI thread, while the file copy below runs in this
            // callback.
            activity.activity.runOnUiThread(new MarkAttachmentLoadedTask(this, localPart));
            // 开始另存为
            
            File downloads = new File(com.cyrovio.mailapp.MailCorpApp.getDownloadPath());
            // If the directory still cannot be created, opening the output file below throws and
            // the failure toast is shown.
            if (!downloads.exists())
            {
                downloads.mkdirs();
            }
            
            try
            {
                // The name comes from the Content-Type name parameter with every slash replaced by
                // an underscore, so "a/b.pdf" is saved as "a_b.pdf". createUniqueFile picks a free
                // name in the directory.
                File saveTo = com.fsck.k9.helper.Utility.createUniqueFile(downloads, MimeUtility
                        .getHeaderParameter(MimeUtility.unfoldAndDecode(part.getContentType()),
                                "name").replaceAll("/", "_"));
                
                InputStream in = null;
                
                try
                {
                    // The attachment content provider is read first. If that throws, the part's
                    // body stream is used instead, and if that fails too the stream stays null,
                    // which makes IOUtils.copy throw and reports a failed save.
                    Uri attachmentUri = AttachmentProvider.getAttachmentUri(activity.account, localPart
                            .getAttachmentId());
                    in = activity.activity.getContentResolver().openInputStream(attachmentUri);
                } catch (Exception e)
                {
                    try
                    {
                        in = part.getBody().getInputStream();
                    } catch (MessagingException e1)
                    {
                        in = null;
                    }
                }
                
                OutputStream out = null;
                // saved becomes true only after a full copy, flush and close. Otherwise the
                // finally block deletes the partial file.
                boolean saved = false;
                try
                {
                    out = new FileOutputStream(saveTo);
                    IOUtils.copy(in, out);
                    out.flush();
                    out.close();
                    saved = true;
                } finally
                {
                    // closeQuietly ignores null and already-closed streams, so calling it after
                    // the explicit close does nothing further.
                    IOUtils.closeQuietly(out);
                    IOUtils.closeQuietly(in);
                    if (!saved)
                    {
                        saveTo.delete();
                    }
                }
            } catch (Exception e)
            {
                // Any failure, from naming, opening, reading or writing, shows the failure toast
                // and returns before the success toast.
                activity.activity.runOnUiThread(new SaveFailedToast(this));
                return;
            }
            activity.activity.runOnUiThread(new SaveSuccessToast(this));
        }
        
    }
    
    @Override
    public void loadAttachmentStarted(Account account, Message message, com.fsck.k9.mail.Part part,
            Object cb, boolean requiresDownload)
    {
        
    }
    
    /**
     * Attaches the starting sync state to the list item whose localPath equals the uid/partId key,
     * and queues that item in pendingDownloads for progress polling.
     */
    @Override
    public void onPartFetchStart(Message message, com.fsck.k9.mail.Part part, PartSyncState state)
    {
        AttachmentInfo foundAttachment = null;
        
        String key = activity.combineKeys(state.uid, state.partId);
        
        // The list lock is released before pendingDownloads is locked, so this method never holds
        // both at once.
        synchronized (activity.adapter.attachments)
        {
            for (AttachmentInfo a : activity.adapter.attachments)
            {
                synchronized (a)
                {
                    if (key.equals(a.localPath))
                    {
                        a.syncState = state;
                        foundAttachment = a;
                        break;
                    }
                }
            }
        }
        
        // With no matching item nothing is queued, but the list is still refreshed.
        if (foundAttachment != null)
        {
            synchronized (activity.pendingDownloads)
            {
                activity.pendingDownloads.put(key, foundAttachment);
            }
        }
        
        activity.refreshList();
    }
    
    @Override
    public void onPartFetchStopped(Message message, com.fsck.k9.mail.Part part, PartSyncState state, Throwable exception)
    {
        // The key is built the same way as in onPartFetchStart, so this removes exactly the entry
        // that the start added.
        String key = activity.combineKeys(state.uid, state.partId);
        
        synchronized (activity.adapter.attachments)
        {
            for (AttachmentInfo a : activity.adapter.attachments)
            {
                synchronized (a)
                {
                    if (key.equals(a.localPath))
                    {
                        a.syncState = state;
                        break;
                    }
                }
            }
        }
        
        // User cancellations stay silent. Other stops show a toast only when an exception came
        // with them.
        if (!state.isCanceled())
        {
            if (exception != null)
            {
                activity.activity.runOnUiThread(new DownloadFailedToast(this));
            }
        }
        
        // Removed even when no list item matched; removing an absent key leaves the map unchanged.
        synchronized (activity.pendingDownloads)
        {
            activity.pendingDownloads.remove(activity.combineKeys(state.uid, state.partId));
        }
        
        activity.refreshList();
    }
    
}
