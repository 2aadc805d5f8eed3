/*
 * Extends the mail wrapper to stand for a group of messages that share the same recipient text,
 * holding the list they come from and how many of them belong to the group. selectByMailId picks
 * the newest matching message as the wrapped mail and sets the count, while collectMatching later
 * gathers every member of the group into a caller's list.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

import java.util.List;

class MailSelection extends MailItem {
    private List<MessageListItem> messages;
    public int count = 0;

    public MailSelection(List<MessageListItem> messages) {
        this.messages = messages;
    }

    public int getCount() {
        return count;
    }

    /**
     * Copies into the given list every stored message whose toText equals the wrapped mail's
     * toText; nothing is added when that text is null.
     */
    public void collectMatching(List<MessageListItem> messages) {
        String mailId = getToText();
        if (mailId == null) {
            return;
        }
        synchronized (this.messages) {
            for (MessageListItem m : this.messages) {
                synchronized (m) {
                    if (mailId.equals(m.toText)) {
                        messages.add(m);
                    }
                }
            }
        }
    }

    /**
     * Swaps in a new wrapped mail and counts it as one more group member, always reporting
     * success.
     */
    public boolean selectMail(MessageListItem mail) {
        synchronized (this) {
            this.mail = mail;
            count++;
            return true;
        }
    }

    public boolean selectByMailId(String mailId, List<MessageListItem> list) {
        // This local count shadows the field and is only written back if a match is found.
        int count = 0;
        MessageListItem latestMessage = null;
        synchronized (list) {
            for (MessageListItem message : list) {
                synchronized (message) {
                    if (message.toText.equals(mailId)) {
                        if (latestMessage == null) {
                            latestMessage = message;
                            count = 1;
                        } else {
                            // Example: matches dated day 1, day 3 and day 2 leave the day 3
                            // message as latest with count 3; equal dates keep the one met first.
                            if (latestMessage.date.before(message.date)) {
                                latestMessage = message;
                            }
                            count++;
                        }
                    }
                }
            }
        }
        synchronized (this) {
            // The list is stored even when no message matched and false is returned.
            this.messages = list;
            if (latestMessage != null) {
                this.mail = latestMessage;
                this.count = count;
                return true;
            }
            return false;
        }
    }

    public void increaseCount() {
        synchronized (this) {
            count++;
        }
    }

    public void decreaseCount() {
        synchronized (this) {
            count--;
        }
    }
}
