// Replacement, written for this project, of the mail extension layer's message session
// (com.cn21.android.k9ext.CloudService): reads messages through the controller; a cancelled
// session throws CancellationException on its next call.
package com.cn21.android.k9ext;

import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class CloudService {
    private static final CloudService INSTANCE = new CloudService();
    private volatile boolean cancelled;

    public static CloudService getInstance() { return INSTANCE; }

    /** A session of its own, which the caller may cancel. */
    public static CloudService acquire() { return new CloudService(); }

    public static void release(CloudService session) { session.cancel(); }

    public void cancel() { cancelled = true; }

    private void check() {
        if (cancelled) throw new CancellationException();
    }

    /** The folder's local messages (headers and flags). */
    public List<Message> getMessages(Account account, String folder) throws MessagingException {
        check();
        return new ArrayList<Message>(account.getLocalStore().getFolder(folder).getMessages());
    }

    /** The message with its parts, fetched from the server when it is not kept yet. */
    public Message getMessage(Account account, String folder, String uid) throws MessagingException {
        check();
        return MessagingController.getInstance(K9.app).loadMessage(account, folder, uid);
    }

    public Message loadMessage(Account account, String folder, String uid) throws MessagingException {
        return getMessage(account, folder, uid);
    }
}
