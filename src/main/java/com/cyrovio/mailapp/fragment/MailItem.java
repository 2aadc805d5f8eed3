/*
 * Wraps a MessageListItem and reads or writes its selected, seen, starred, subject, date, uid,
 * folder and recipient fields. Each of these accessors locks the wrapper first and then the
 * wrapped item, keeping one lock order so two threads using both locks cannot wait on each other
 * in opposite order. The setters report whether the value actually changed, which lets callers
 * update counts or views only on a real change.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

import java.util.Date;

class MailItem {
    protected MessageListItem mail;

    public boolean setSelected(boolean flag) {
        synchronized (this) {
            synchronized (mail) {
                // XOR is true only when the stored flag differs from the new one, so setting true
                // on an already selected mail leaves it as is and returns false.
                if (mail.selected ^ flag) {
                    mail.selected = flag;
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Writes mail.seen and returns true only when the value changed.
     */
    public boolean setRead(boolean read) {
        synchronized (this) {
            synchronized (mail) {
                if (mail.seen ^ read) {
                    mail.seen = read;
                    return true;
                }
                return false;
            }

        }
    }

    public boolean isSelected() {
        synchronized (this) {
            synchronized (mail) {
                return mail.selected;
            }
        }
    }

    public boolean isRead() {
        synchronized (this) {
            synchronized (mail) {
                return mail.seen;
            }
        }
    }

    public boolean isStarred() {
        synchronized (this) {
            synchronized (mail) {
                return mail.starred;
            }
        }
    }

    public String getSubject() {
        synchronized (this) {
            synchronized (mail) {
                return mail.subject;
            }
        }
    }

    public Date getDate() {
        synchronized (this) {
            synchronized (mail) {
                return mail.date;
            }
        }
    }

    public String getUid() {
        synchronized (this) {
            synchronized (mail) {
                return mail.uid;
            }
        }
    }

    public String getFolderName() {
        synchronized (this) {
            synchronized (mail) {
                return mail.folderName;
            }
        }
    }

    public String getToText() {
        synchronized (this) {
            synchronized (mail) {
                return mail.toText;
            }
        }
    }

    /**
     * @return 返回 mail
     */
    public MessageListItem getMail() {
        // Unlike the other accessors this returns the wrapped item without taking either lock.
        return mail;
    }
}
