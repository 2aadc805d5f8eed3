// Replacement, written for this project, of the mail library's controller under the name
// MessagingController (com.fsck.k9.controller.MessagingController): sending and account upkeep.
package com.fsck.k9.controller;

import android.content.Context;

import com.fsck.k9.Account;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Transport;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.mail.store.LocalStore;
import com.fsck.k9.mail.store.RemoteStore;

import java.util.Set;
import java.util.UUID;

public class MessagingController extends MessageController {
    /** Outbox messages whose queuing the listeners were told of (notifyWhileSendingAdd), not yet sent. */
    private final Set<String> queued = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static MessagingController instance;

    protected MessagingController(Context context) { super(context); }

    public static synchronized MessagingController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) instance = new MessagingController(context.getApplicationContext());
        return instance;
    }

    /** Lists the folder's local messages on a worker thread. */
    public void listLocalMessages(final Account account, final String folder, final MessagingListener listener) {
        commands.execute(() -> listLocalMessagesSynchronous(account, folder, listener));
    }

    public void searchLocalMessages(final String[] accountUuids, final String[] folders, final Message[] messages, final int mode,
                  final String query, final boolean fullText, final Flag[] required, final Flag[] forbidden, final MessagingListener listener) {
        commands.execute(() -> searchLocalMessagesSynchronous(accountUuids, folders, messages, mode, query, fullText, required, forbidden, listener));
    }

    /** Loads older messages: the display count more than kept now. */
    public void loadMoreMessages(Account account, String folder, MessagingListener listener) { synchronize(account, folder, listener, account.getDisplayCount()); }

    /** Tells the listeners the message's current state again. */
    public void refreshLocalMessage(final Account account, final String uid, final MessagingListener listener) {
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

    /** Puts the message in the outbox and sends everything waiting there. */
    public void sendMessage(final Account account, MimeMessage message, MessagingListener listener) {
        try {
            if (message.getUid() == null) message.setUid("local-" + UUID.randomUUID());
            account.getLocalStore().getFolder(account.getOutboxFolderName()).appendMessages(new Message[]{message});
            queued.add(message.getUid());
            for (MessagingListener l : listeners(listener)) l.notifyWhileSendingAdd(account);
        } catch (MessagingException e) {
            for (MessagingListener l : listeners(listener)) l.notifySendFailed(account, e, message.getSubject());
            return;
        }
        sendPendingMessages(account, listener);
    }

    /**
     * Sends the outbox over the account's transport; each sent message leaves the outbox and is
     * copied to the Sent folder on the server and here.
     */
    public void sendPendingMessages(final Account account, final MessagingListener listener) {
        commands.execute(() -> {
            Set<MessagingListener> ls = listeners(listener);
            try {
                LocalStore.LocalFolder outbox = account.getLocalStore().getFolder(account.getOutboxFolderName());
                if (outbox.getMessageCount() == 0) return;
                for (MessagingListener l : ls) l.sendPendingMessagesStarted(account);
                Exception failure = null;
                for (String uid : outbox.getUids()) {
                    Message m = outbox.getMessage(uid);
                    // The sending notices count messages: one queued, one started and one done per
                    // message; one left in the outbox from before is queued again now.
                    if (!queued.remove(uid)) for (MessagingListener l : ls) l.notifyWhileSendingAdd(account);
                    for (MessagingListener l : ls) l.notifyWhileSending(account);
                    try {
                        Transport transport = Transport.getInstance(account);
                        transport.open();
                        try {
                            transport.sendMessage(m);
                        } finally {
                            transport.close();
                        }
                        m.setFlag(Flag.SEEN, true);
                        copyToSent(account, m);
                        outbox.deleteMessages(new String[]{uid});
                        for (MessagingListener l : ls) l.sendMessageSucc(account);
                    } catch (MessagingException e) {
                        failure = e;
                        reportFailure(account, e, listener);
                        for (MessagingListener l : ls) l.notifySendFailed(account, e, m.getSubject());
                    }
                    // After notifySendFailed, so that the result notice shows the failure.
                    for (MessagingListener l : ls) l.notifyWhileSendingDone(account);
                }
                for (MessagingListener l : ls) {
                    if (failure == null) l.sendPendingMessagesCompleted(account);
                    else l.sendPendingMessagesFailed(account);
                }
            } catch (MessagingException e) {
                for (MessagingListener l : ls) l.sendPendingMessagesFailed(account);
                reportFailure(account, e, listener);
            }
        });
    }

    private void copyToSent(Account account, Message m) throws MessagingException {
        String sent = account.getSentFolderName();
        RemoteStore.createFolder(account, sent);
        RemoteStore.RemoteFolder rf = ((RemoteStore) com.fsck.k9.mail.Store.getInstance(account)).getFolder(sent);
        rf.open();
        String uid;
        try {
            uid = rf.appendMessage(m);
        } finally {
            rf.close();
        }
        if (uid != null) m.setUid(uid);
        account.getLocalStore().getFolder(sent).appendMessages(new Message[]{m});
    }

    /** Empties the account's local store. */
    public void recreate(Account account, MessagingListener listener) {
        try {
            long size = account.getLocalStore().getSize();
            account.getLocalStore().recreate();
            for (MessagingListener l : listeners(listener)) l.accountSizeChanged(account, size, 0);
        } catch (MessagingException e) {
            reportFailure(account, e, listener);
        }
    }

    public void notifyAccountCancel(Context context, Account account) {
        for (MessagingListener l : listeners(null)) l.notifyAccountCancel(context, account);
    }
}
