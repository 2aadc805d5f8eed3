// Replacement, written for this project, of the mail library's controller under its renamed name
// (com.fsck.k9.a.c): the single instance, with the renamed methods the code calls.
package com.fsck.k9.a;

import android.content.Context;

import com.fsck.k9.Account;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.controller.MessagingListener;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.store.LocalStore;

public class c extends MessagingController {
    private static c instance;

    private c(Context context) { super(context); }

    public static synchronized c a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new c(context.getApplicationContext());
        return instance;
    }

    public Iterable<MessagingListener> a() { return getListeners(); }

    public void a(MessagingListener listener) { addListener(listener); }

    public void c(MessagingListener listener) { removeListener(listener); }

    public void a(Account account, String folder, MessagingListener listener, Folder remoteFolder) {
        synchronizeMailbox(account, folder, listener, remoteFolder);
    }

    public void b(Account account, boolean refreshRemote, MessagingListener listener) { refreshFolders(account, refreshRemote, listener); }

    public void b(Account account, String folder, MessagingListener listener) { listLocalMessages(account, folder, listener); }

    /** Lists the folder's local messages on a worker thread. */
    public void a(final Account account, final String folder, final MessagingListener listener) {
        commands.execute(() -> listLocalMessages(account, folder, listener));
    }

    public void a(final String[] accountUuids, final String[] folders, final Message[] messages, final int mode,
                  final String query, final boolean fullText, final Flag[] required, final Flag[] forbidden, final MessagingListener listener) {
        commands.execute(() -> searchLocalMessages(accountUuids, folders, messages, mode, query, fullText, required, forbidden, listener));
    }

    /** Loads older messages: the display count more than kept now. */
    public void c(Account account, String folder, MessagingListener listener) { synchronize(account, folder, listener, account.r()); }

    /** Tells the listeners the message's current state again. */
    public void d(final Account account, final String uid, final MessagingListener listener) {
        commands.execute(() -> {
            try {
                for (LocalStore.LocalFolder lf : account.getLocalStore().getPersonalNamespaces(false)) {
                    Message m = lf.getMessage(uid);
                    if (m != null) for (MessagingListener l : listeners(listener)) l.listLocalMessagesUpdateMessage(account, lf.getName(), m);
                }
            } catch (com.fsck.k9.mail.MessagingException e) {
                reportFailure(account, e, listener);
            }
        });
    }

    public void e(Account account, String folder, MessagingListener listener) { synchronizeMailbox(account, folder, listener, null); }
}
