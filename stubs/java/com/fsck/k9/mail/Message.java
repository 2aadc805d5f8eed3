// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.mail.store.UnavailableStorageException;

import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/** A message of a folder: uid, flags and dates beside its MIME content. */
public abstract class Message implements MessageExtra, Part {
    public enum RecipientType { TO, CC, BCC }

    protected String uid;
    protected Folder folder;
    protected Date internalDate;
    protected final Set<Flag> flags = EnumSet.noneOf(Flag.class);

    public String getUid() { return uid; }

    public void setUid(String uid) { this.uid = uid; }

    public Folder getFolder() { return folder; }

    public void setFolder(Folder folder) { this.folder = folder; }

    public Date getInternalDate() { return internalDate; }

    public void setInternalDate(Date internalDate) { this.internalDate = internalDate; }

    public boolean isSet(Flag flag) { return flags.contains(flag); }

    public Set<Flag> getFlags() { return flags; }

    public void setFlag(Flag flag, boolean set) throws MessagingException {
        if (set) flags.add(flag); else flags.remove(flag);
    }

    public MessageReference makeMessageReference() {
        MessageReference ref = new MessageReference();
        ref.accountUuid = folder.getAccount().getUuid();
        ref.folderName = folder.getName();
        ref.uid = uid;
        return ref;
    }

    public abstract String getSubject();

    public abstract void setSubject(String subject) throws MessagingException;

    public abstract Date getSentDate();

    public abstract Address[] getFrom();

    public abstract void setFrom(Address from) throws MessagingException;

    public abstract Address[] getReplyTo();

    public abstract void setReplyTo(Address[] replyTo) throws MessagingException;

    public abstract Address[] getRecipients(RecipientType type) throws MessagingException;

    public abstract void setRecipients(RecipientType type, Address[] addresses) throws MessagingException;

    public abstract Set<String> getHeaderNames() throws UnavailableStorageException;
}
