// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

import com.fsck.k9.Account;
import com.fsck.k9.mail.store.RemoteStore;

import java.util.List;

/**
 * A store of folders: the account's server (RemoteStore) or its database (LocalStore).
 *
 * Calls for the controller:
 *   RemoteStore remote = (RemoteStore) Store.getInstance(account);   // from account.getStoreUri()
 *   remote.checkSettings();                       // AuthenticationFailedException / CertificateValidationException
 *   remote.getPersonalNamespaces(false)           // server folders (getName())
 *   RemoteStore.RemoteFolder f = remote.getFolder(name); f.open(); ... f.close();
 *     f.getMessages(limit)                        // newest first: uid, flags, headers, internal date, no body
 *     f.fetchMessage(uid, withAttachments)        // whole message (attachment bodies only when asked)
 *     f.setFlag(uids, flag, value); f.delete(uids); f.appendMessage(message) -> new uid or null
 *     RemoteStore.createFolder(account, name)     // e.g. the Sent folder before appending
 *   Transport.getInstance(account): open(); sendMessage(message); close();
 *   LocalStore local = account.getLocalStore(); LocalStore.LocalFolder lf = local.getFolder(name);
 *     lf.appendMessages(messages)                 // insert or update by uid (bodies and attachments if present)
 *     lf.getMessages() / lf.getMessage(uid)       // headers+flags / whole message with attachment parts
 *     lf.setFlag(uids, flag, value); lf.deleteMessages(uids); lf.changeUid(old, new); lf.getUids()
 *   attachments: LocalAttachmentBodyPart.getAttachmentId(), AttachmentProvider.getAttachmentUri(account, id)
 */
public abstract class Store {
    /** The account's server store, from its incoming URI (imap, imap+ssl, pop3, pop3+ssl). */
    public static Store getInstance(Account account) throws MessagingException {
        return new RemoteStore(account);
    }

    /** Checks that the store can be opened with the account's settings. */
    public abstract void checkSettings() throws MessagingException;

    public abstract Folder getFolder(String name);

    public abstract List<? extends Folder> getPersonalNamespaces(boolean forceListAll) throws MessagingException;
}
