// Replacement, written for this project, of the mail library's controller
// (com.fsck.k9.controller.MessageController). One instance (MessagingController) serves the names
// MessageController and MessagingController; it works on its own worker threads, keeps the
// local store in step with the server and tells the listeners at each step.
package com.fsck.k9.controller;

import android.app.Activity;
import android.content.Context;

import com.cn21.android.k9ext.sync.FetchState;
import com.cn21.android.k9ext.sync.PartSyncState;
import com.cn21.android.k9ext.sync.SyncItem;
import com.cn21.android.k9ext.sync.SyncState;
import com.fsck.k9.Account;
import com.fsck.k9.AccountStats;
import com.fsck.k9.Preferences;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.AuthenticationFailedException;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageExtra;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Multipart;
import com.fsck.k9.mail.Part;
import com.fsck.k9.mail.Store;
import com.fsck.k9.mail.internet.MimeUtility;
import com.fsck.k9.mail.store.LocalStore;
import com.fsck.k9.mail.store.RemoteStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageController {
    protected final Context context;
    private final Set<MessagingListener> listeners = new CopyOnWriteArraySet<>();
    /** Serial commands (sync, send, server updates) and attachment downloads run apart. */
    protected final ExecutorService commands = Executors.newSingleThreadExecutor(), downloads = Executors.newFixedThreadPool(2);
    private final Map<String, SyncItem> parts = new ConcurrentHashMap<>();
    private final Map<String, Future<?>> running = new ConcurrentHashMap<>();
    /** Messages whose new flags have not reached the server yet: a sync keeps their local flags. */
    private final Set<String> flagsToPush = new HashSet<>();

    protected MessageController(Context context) { this.context = context; }

    public static MessageController getInstance(Context context) { return MessagingController.getInstance(context); }

    public void addListener(MessagingListener listener) { if (listener != null) listeners.add(listener); }

    public void removeListener(MessagingListener listener) { listeners.remove(listener); }

    public Iterable<MessagingListener> getListeners() { return listeners; }

    /** The registered listeners and the given one. */
    protected Set<MessagingListener> listeners(MessagingListener extra) {
        Set<MessagingListener> all = new LinkedHashSet<>(listeners);
        if (extra != null) all.add(extra);
        return all;
    }

    /** Tells the listeners of a failure: a wrong password or an unreachable server. */
    protected void reportFailure(Account account, Exception e, MessagingListener extra) {
        for (MessagingListener l : listeners(extra)) {
            if (e instanceof AuthenticationFailedException) l.notifyPassWordErrorException(account.getUuid());
            else if (isNetworkError(e)) l.notifyNetworkException();
        }
    }

    private static boolean isNetworkError(Throwable e) {
        for (; e != null; e = e.getCause()) if (e instanceof IOException) return true;
        return false;
    }

    private static RemoteStore remote(Account account) throws MessagingException { return (RemoteStore) Store.getInstance(account); }

    /** Creates locally the server's folders, then reports every local folder's unread count. */
    public void refreshFolders(final Account account, final boolean refreshRemote, final MessagingListener listener) {
        commands.execute(() -> {
            try {
                LocalStore local = account.getLocalStore();
                if (refreshRemote) {
                    for (Folder f : remote(account).getPersonalNamespaces(false)) {
                        LocalStore.LocalFolder lf = local.getFolder(f.getName());
                        if (!lf.exists()) lf.create();
                    }
                }
                for (LocalStore.LocalFolder lf : local.getPersonalNamespaces(false))
                    for (MessagingListener l : listeners(listener)) l.folderStatusChanged(account, lf.getName(), lf.getUnreadMessageCount());
            } catch (MessagingException e) {
                reportFailure(account, e, listener);
            }
        });
    }

    public void listFolders(Account account, String accountType, MessagingListener listener) { refreshFolders(account, true, listener); }

    /** Refreshes the folder list and, when asked, synchronises the inbox. */
    public void refreshAccount(Account account, boolean sync, MessagingListener listener) {
        refreshFolders(account, true, listener);
        if (sync) synchronizeMailbox(account, account.getInboxFolderName(), listener, null);
    }

    /** Registers the listener and gives it the account's current statistics. */
    public void bindAccount(Activity activity, Account account, MessagingListener listener) {
        addListener(listener);
        handleSyncFinished(activity, account, listener);
    }

    public void handleSyncFinished(final Context context, final Account account, final MessagingListener listener) {
        commands.execute(() -> {
            try {
                AccountStats stats = account.getStats(context);
                for (MessagingListener l : listeners(listener)) l.accountStatusChanged(account, stats);
            } catch (MessagingException e) {
                reportFailure(account, e, listener);
            }
        });
    }

    public void synchronizeMailbox(Account account, String folder, MessagingListener listener, Folder remoteFolder) {
        synchronize(account, folder, listener, 0);
    }

    /** Fetches up to "more" older messages beyond those already kept (0: the newest display count). */
    protected void synchronize(final Account account, final String folder, final MessagingListener listener, final int more) {
        commands.execute(() -> synchronizeNow(account, folder, listener, more));
    }

    /** New, changed and removed messages from the server into the local folder. */
    void synchronizeNow(Account account, String folder, MessagingListener listener, int more) {
        Set<MessagingListener> ls = listeners(listener);
        for (MessagingListener l : ls) l.synchronizeMailboxStarted(account, folder);
        RemoteStore.RemoteFolder rf = null;
        try {
            LocalStore.LocalFolder lf = account.getLocalStore().getFolder(folder);
            for (MessagingListener l : ls) l.notifyFetchingMail(account, lf);
            rf = remote(account).getFolder(folder);
            rf.open();
            Set<String> localUids = new HashSet<>(Arrays.asList(lf.getUids()));
            int limit = (account.getDisplayCount() > 0 ? account.getDisplayCount() : 25) + (more > 0 ? Math.max(localUids.size(), more) : 0);
            List<? extends Message> remoteMessages = rf.getMessages(limit);
            Set<String> remoteUids = new HashSet<>();
            int newCount = 0;
            Message newest = null;
            for (Message m : remoteMessages) {
                remoteUids.add(m.getUid());
                if (localUids.contains(m.getUid())) {
                    LocalStore.LocalMessage lm = lf.getMessage(m.getUid());
                    synchronized (flagsToPush) {
                        if (flagsToPush.contains(key(account, folder, m.getUid(), ""))
                                || lm.isSet(Flag.SEEN) == m.isSet(Flag.SEEN) && lm.isSet(Flag.FLAGGED) == m.isSet(Flag.FLAGGED)) continue;
                        lm.setFlag(Flag.SEEN, m.isSet(Flag.SEEN));
                        lm.setFlag(Flag.FLAGGED, m.isSet(Flag.FLAGGED));
                    }
                    for (MessagingListener l : ls) l.synchronizeMailboxAddOrUpdateMessage(account, folder, lm);
                    continue;
                }
                Message full = rf.fetchMessage(m.getUid(), false);
                if (full == null) continue;
                full.setFlag(Flag.SEEN, m.isSet(Flag.SEEN));
                full.setFlag(Flag.FLAGGED, m.isSet(Flag.FLAGGED));
                lf.appendMessages(new Message[]{full});
                LocalStore.LocalMessage lm = lf.getMessage(m.getUid());
                if (!lm.isSet(Flag.SEEN)) {
                    newCount++;
                    if (newest == null) newest = lm;
                }
                for (MessagingListener l : ls) {
                    l.synchronizeMailboxNewMessage(account, folder, lm);
                    l.synchronizeMailboxAddOrUpdateMessage(account, folder, lm);
                }
            }
            if (more == 0 && remoteMessages.size() < limit) {
                for (String uid : localUids) {
                    if (remoteUids.contains(uid)) continue;
                    LocalStore.LocalMessage gone = lf.getMessage(uid);
                    lf.deleteMessages(new String[]{uid});
                    for (MessagingListener l : ls) l.synchronizeMailboxRemovedMessage(account, folder, gone);
                }
            }
            int unread = lf.getUnreadMessageCount();
            for (MessagingListener l : ls) {
                l.synchronizeMailboxFinished(account, folder, lf.getMessageCount(), newCount);
                l.folderStatusChanged(account, folder, unread);
                if (newCount > 0 && account.isNotifyNewMail() && folder.equals(account.getInboxFolderName()))
                    l.notifyAccount(context, account, newest, newCount, new AtomicInteger(unread - newCount));
            }
        } catch (MessagingException e) {
            for (MessagingListener l : ls) l.synchronizeMailboxFailed(account, folder, e.getMessage());
            reportFailure(account, e, listener);
        } finally {
            if (rf != null) rf.close();
            for (MessagingListener l : ls) l.notifyFetchingMailCancel(account);
        }
    }

    /** The folder's local messages, on the caller's thread. */
    public void listLocalMessagesSynchronous(Account account, String folder, MessagingListener listener) {
        Set<MessagingListener> ls = listeners(listener);
        for (MessagingListener l : ls) l.listLocalMessagesStarted(account, folder);
        try {
            List<Message> messages = new ArrayList<>(account.getLocalStore().getFolder(folder).getMessages());
            for (MessagingListener l : ls) {
                l.listLocalMessagesAddMessages(account, folder, messages);
                l.listLocalMessagesFinished(account, folder);
            }
        } catch (MessagingException e) {
            for (MessagingListener l : ls) l.listLocalMessagesFailed(account, folder, e.getMessage());
        }
    }

    /**
     * Finds local messages whose fields hold the query. Mode 2 looks at the subject, 3 at the
     * sender, any other at subject, sender and recipients. With messages given, only those are
     * searched; otherwise the named accounts' folders (all when folders is null). Only the given
     * listener hears of the hits, as the list searches again what a sync brings with a listener of its own.
     */
    public void searchLocalMessagesSynchronous(String[] accountUuids, String[] folders, Message[] messages, int mode, String query,
                                    boolean fullText, Flag[] required, Flag[] forbidden, MessagingListener listener) {
        Set<MessagingListener> ls = java.util.Collections.singleton(listener);
        int found = 0;
        String q = query == null ? "" : query.toLowerCase();
        try {
            List<Account> accounts = new ArrayList<>();
            for (Account a : Preferences.getPreferences(context).getAccounts())
                if (accountUuids == null || Arrays.asList(accountUuids).contains(a.getUuid())) accounts.add(a);
            for (Account account : accounts) {
                List<List<? extends Message>> groups = new ArrayList<>();
                if (messages != null) {
                    List<Message> own = new ArrayList<>();
                    for (Message m : messages) if (m.getFolder() != null && account.equals(m.getFolder().getAccount())) own.add(m);
                    groups.add(own);
                } else {
                    for (LocalStore.LocalFolder lf : account.getLocalStore().getPersonalNamespaces(false))
                        if (folders == null || Arrays.asList(folders).contains(lf.getName())) groups.add(lf.getMessages());
                }
                for (List<? extends Message> group : groups) {
                    List<Message> hits = new ArrayList<>();
                    for (Message m : group) if (matches(m, mode, q, required, forbidden)) hits.add(m);
                    if (hits.isEmpty()) continue;
                    found += hits.size();
                    String folder = hits.get(0).getFolder().getName();
                    for (MessagingListener l : ls) l.listLocalMessagesAddMessages(account, folder, hits);
                }
            }
        } catch (MessagingException e) {
            for (MessagingListener l : ls) l.listLocalMessagesFailed(null, null, e.getMessage());
        }
        AccountStats stats = new AccountStats();
        stats.unreadMessageCount = found;
        for (MessagingListener l : ls) {
            l.searchStats(stats);
            l.searchLoaclMessageComplete(found);
        }
    }

    private static boolean matches(Message m, int mode, String q, Flag[] required, Flag[] forbidden) throws MessagingException {
        if (required != null) for (Flag f : required) if (!m.isSet(f)) return false;
        if (forbidden != null) for (Flag f : forbidden) if (m.isSet(f)) return false;
        String subject = (m.getSubject() == null ? "" : m.getSubject()).toLowerCase(), from = addresses(m.getFrom());
        if (mode == 2) return subject.contains(q);
        if (mode == 3) return from.contains(q);
        return subject.contains(q) || from.contains(q) || addresses(m.getRecipients(Message.RecipientType.TO)).contains(q)
                || addresses(m.getRecipients(Message.RecipientType.CC)).contains(q);
    }

    private static String addresses(Address[] list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) for (Address a : list) sb.append(a.getPersonal() == null ? "" : a.getPersonal()).append(' ').append(a.getAddress()).append(' ');
        return sb.toString().toLowerCase();
    }

    /** The local message, fetched from the server first when it is not kept yet. */
    public Message loadMessage(Account account, String folder, String uid) throws MessagingException {
        LocalStore.LocalFolder lf = account.getLocalStore().getFolder(folder);
        Message m = lf.getMessage(uid);
        if (m == null) {
            m = fetchRemote(account, folder, uid, false);
            if (m == null) throw new MessagingException("邮件不存在");
            lf.appendMessages(new Message[]{m});
            m = lf.getMessage(uid);
        }
        return m;
    }

    private static Message fetchRemote(Account account, String folder, String uid, boolean withAttachments) throws MessagingException {
        RemoteStore.RemoteFolder rf = remote(account).getFolder(folder);
        rf.open();
        try {
            Message m = rf.fetchMessage(uid, withAttachments);
            if (m != null) m.setFlag(Flag.X_DOWNLOADED_FULL, true);
            return m;
        } finally {
            rf.close();
        }
    }

    /** Downloads the whole message with its attachments into the local store. */
    public void loadMessage(final Account account, final String folder, final String uid, final MessagingListener listener) {
        commands.execute(() -> {
            Set<MessagingListener> ls = listeners(listener);
            for (MessagingListener l : ls) l.loadMessageForViewStarted(account, folder, uid);
            try {
                LocalStore.LocalFolder lf = account.getLocalStore().getFolder(folder);
                Message local = lf.getMessage(uid);
                if (local != null) for (MessagingListener l : ls) l.loadMessageForViewBodyAvailable(account, folder, uid, local);
                Message full = fetchRemote(account, folder, uid, true);
                if (full == null) throw new MessagingException("邮件不存在");
                lf.appendMessages(new Message[]{full});
                Message m = lf.getMessage(uid);
                for (MessagingListener l : ls) l.loadMessageForViewFinished(account, folder, uid, m);
            } catch (MessagingException e) {
                for (MessagingListener l : ls) l.loadMessageForViewFailed(account, folder, uid, e);
                reportFailure(account, e, listener);
            }
        });
    }

    /** The attachment's file name, from its Content-Type or Content-Disposition. */
    public String getAttachmentName(Part part) {
        String name = MimeUtility.getHeaderParameter(part.getContentType(), "name");
        if (name == null) name = MimeUtility.getHeaderParameter(part.getDisposition(), "filename");
        return name;
    }

    private static String key(Account account, String folder, String uid, String name) {
        return account.getUuid() + "/" + folder + "/" + uid + "/" + name;
    }

    public PartSyncState getSyncState(Account account, String folder, String uid, String name) {
        return parts.get(key(account, folder, uid, name));
    }

    public SyncState getAttachmentSyncState(Account account, String folder, String uid, String name) {
        return parts.get(key(account, folder, uid, name));
    }

    /** The attachment downloads recorded for the folder. */
    public List<SyncItem> getSyncItems(Account account, String folder) {
        String prefix = account.getUuid() + "/" + folder + "/";
        List<SyncItem> items = new ArrayList<>();
        for (Map.Entry<String, SyncItem> e : parts.entrySet()) if (e.getKey().startsWith(prefix)) items.add(e.getValue());
        return items;
    }

    /**
     * Starts downloading the attachment part of a local message; false when it cannot start (not
     * a stored attachment, or already downloading). Progress goes to onPartFetchStart/Stopped.
     */
    public boolean loadAttachment(final Account account, final Message message, MessageExtra extra) {
        if (!(extra instanceof LocalStore.LocalAttachmentBodyPart) || message.getFolder() == null) return false;
        final LocalStore.LocalAttachmentBodyPart part = (LocalStore.LocalAttachmentBodyPart) extra;
        final String folder = message.getFolder().getName(), name = getAttachmentName(part);
        final String key = key(account, folder, message.getUid(), name);
        SyncItem old = parts.get(key);
        if (old != null && old.isDownloading()) return false;
        final SyncItem state = new SyncItem();
        state.uid = state.messageUid = message.getUid();
        state.partId = state.attachmentName = name;
        parts.put(key, state);
        final Set<MessagingListener> ls = listeners(null);
        boolean requiresDownload = part.getBody() == null;
        state.status = requiresDownload ? FetchState.DOWNLOADING : FetchState.CACHED;
        for (MessagingListener l : ls) {
            l.loadAttachmentStarted(account, message, part, null, requiresDownload);
            l.onPartFetchStart(message, (Part) part, (PartSyncState) state);
            l.onPartFetchStart(message, (MessageExtra) part, (FetchState) state);
        }
        if (!requiresDownload) {
            partStopped(account, message, part, state, null, ls);
            return true;
        }
        running.put(key, downloads.submit(() -> {
            Exception error = null;
            try {
                Message full = fetchRemote(account, folder, message.getUid(), true);
                if (full == null) throw new MessagingException("邮件不存在");
                if (Thread.currentThread().isInterrupted()) return;
                account.getLocalStore().getFolder(folder).appendMessages(new Message[]{full});
                LocalStore.LocalAttachmentBodyPart stored = findAttachment(
                        account.getLocalStore().getFolder(folder).getMessage(message.getUid()), part.getAttachmentId());
                state.totalBytes = state.downloadedBytes = stored == null ? 0 : account.getLocalStore().getAttachmentFile(part.getAttachmentId()).length();
                state.status = FetchState.DONE;
            } catch (MessagingException e) {
                state.status = FetchState.FAILED;
                error = e;
                reportFailure(account, e, null);
            } finally {
                running.remove(key);
            }
            if (state.status != FetchState.CANCELED) partStopped(account, message, part, state, error, ls);
        }));
        return true;
    }

    private static LocalStore.LocalAttachmentBodyPart findAttachment(Part part, long id) throws MessagingException {
        if (part instanceof LocalStore.LocalAttachmentBodyPart && ((LocalStore.LocalAttachmentBodyPart) part).getAttachmentId() == id)
            return (LocalStore.LocalAttachmentBodyPart) part;
        if (part != null && part.getBody() instanceof Multipart) {
            Multipart mp = (Multipart) part.getBody();
            for (int i = 0; i < mp.getCount(); i++) {
                LocalStore.LocalAttachmentBodyPart found = findAttachment(mp.getBodyPart(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void partStopped(Account account, Message message, LocalStore.LocalAttachmentBodyPart part, SyncItem state,
                             Exception error, Set<MessagingListener> ls) {
        for (MessagingListener l : ls) {
            if (error == null && !state.isCanceled()) l.loadAttachmentFinished(account, message, part, null);
            else if (error != null) l.loadAttachmentFailed(account, message, part, null, error.getMessage());
            l.onPartFetchStopped(message, (Part) part, (PartSyncState) state, error);
            l.onPartFetchStopped(message, (MessageExtra) part, (FetchState) state, error);
        }
    }

    /** Stops a running attachment download; false when none runs. */
    public boolean cancelAttachmentDownload(Account account, Message message, MessageExtra extra) {
        if (!(extra instanceof LocalStore.LocalAttachmentBodyPart) || message.getFolder() == null) return false;
        LocalStore.LocalAttachmentBodyPart part = (LocalStore.LocalAttachmentBodyPart) extra;
        String key = key(account, message.getFolder().getName(), message.getUid(), getAttachmentName(part));
        Future<?> f = running.remove(key);
        SyncItem state = parts.get(key);
        if (f == null || state == null) return false;
        state.status = FetchState.CANCELED;
        f.cancel(true);
        partStopped(account, message, part, state, null, listeners(null));
        return true;
    }

    /** Downloads the attachment of a message for the compose screen. */
    public void saveMessage(Account account, Message message, MessageExtra extra) { loadAttachment(account, message, extra); }

    /** Forgets the attachment's download record. */
    public void updateAttachmentState(Account account, Message message, MessageExtra extra) {
        if (extra instanceof Part && message.getFolder() != null)
            parts.remove(key(account, message.getFolder().getName(), message.getUid(), getAttachmentName((Part) extra)));
    }

    /** Flags the messages locally at once and on the server in the background. */
    public void setFlag(final Message[] messages, final Flag flag, final boolean value, MessagingListener listener) {
        Set<MessagingListener> ls = listeners(listener);
        final List<String> keys = new ArrayList<>();
        for (Message m : messages) {
            try {
                synchronized (flagsToPush) {
                    String key = key(m.getFolder().getAccount(), m.getFolder().getName(), m.getUid(), "");
                    keys.add(key);
                    flagsToPush.add(key);
                    m.setFlag(flag, value);
                }
                for (MessagingListener l : ls) l.listLocalMessagesUpdateMessage(m.getFolder().getAccount(), m.getFolder().getName(), m);
            } catch (MessagingException e) {
                reportFailure(m.getFolder().getAccount(), e, listener);
            }
        }
        for (MessagingListener l : ls) l.setFlagFinished();
        onServer(messages, listener, (rf, uids) -> rf.setFlag(uids, flag, value));
        commands.execute(() -> {
            synchronized (flagsToPush) {
                flagsToPush.removeAll(keys);
            }
        });
    }

    /**
     * Deletes the messages: outside the trash they move to it, in the trash they go for good;
     * locally at once, on the server in the background.
     */
    public void deleteMessages(final Message[] messages, MessagingListener listener) {
        Set<MessagingListener> ls = listeners(listener);
        for (Message m : messages) {
            Account account = m.getFolder().getAccount();
            String folder = m.getFolder().getName();
            try {
                LocalStore local = account.getLocalStore();
                if (!folder.equals(account.getTrashFolderName()) && !folder.equals(account.getOutboxFolderName()))
                    local.getFolder(account.getTrashFolderName()).appendMessages(new Message[]{local.getFolder(folder).getMessage(m.getUid())});
                local.getFolder(folder).deleteMessages(new String[]{m.getUid()});
                for (MessagingListener l : ls) {
                    l.messageDeleted(account, folder, m);
                    l.listLocalMessagesRemoveMessage(account, folder, m);
                }
            } catch (MessagingException e) {
                reportFailure(account, e, listener);
            }
        }
        onServer(messages, listener, (rf, uids) -> {
            Account account = rf.getAccount();
            if (!rf.getName().equals(account.getTrashFolderName())) {
                RemoteStore.createFolder(account, account.getTrashFolderName());
                RemoteStore.RemoteFolder trash = remote(account).getFolder(account.getTrashFolderName());
                trash.open();
                try {
                    for (String uid : uids) {
                        Message full = rf.fetchMessage(uid, true);
                        if (full != null) trash.appendMessage(full);
                    }
                } finally {
                    trash.close();
                }
            }
            rf.delete(uids);
        });
    }

    interface ServerCommand {
        void run(RemoteStore.RemoteFolder folder, String[] uids) throws MessagingException;
    }

    /** Runs the command on the server for the messages, folder by folder, skipping the outbox. */
    private void onServer(Message[] messages, final MessagingListener listener, final ServerCommand command) {
        final Map<Folder, List<String>> byFolder = new java.util.LinkedHashMap<>();
        for (Message m : messages) {
            Folder f = m.getFolder();
            if (f != null && !f.getName().equals(f.getAccount().getOutboxFolderName()))
                byFolder.computeIfAbsent(f, k -> new ArrayList<>()).add(m.getUid());
        }
        commands.execute(() -> {
            for (Map.Entry<Folder, List<String>> e : byFolder.entrySet()) {
                Account account = e.getKey().getAccount();
                try {
                    RemoteStore.RemoteFolder rf = remote(account).getFolder(e.getKey().getName());
                    rf.open();
                    try {
                        command.run(rf, e.getValue().toArray(new String[0]));
                    } finally {
                        rf.close();
                    }
                } catch (MessagingException ex) {
                    reportFailure(account, ex, listener);
                }
            }
        });
    }

    /** Deletes the account's local mail and cancels its notifications. */
    public void deleteAccount(Context context, Account account) {
        for (MessagingListener l : listeners(null)) l.notifyAccountCancel(context, account);
        try {
            account.getLocalStore().delete();
        } catch (MessagingException e) {
            // nothing kept to delete
        }
    }
}
