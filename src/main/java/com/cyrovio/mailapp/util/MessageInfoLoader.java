package com.cyrovio.mailapp.util;

import android.content.Context;

import com.cyrovio.mailapp.activity.FolderInfo;
import com.cyrovio.mailapp.activity.MessageListItem;
import com.fsck.k9.Account;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Flag;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.Message.RecipientType;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.store.LocalStore.LocalMessage;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills a message list row from a message. Names shown for addresses are kept until reset().
 */
public class MessageInfoLoader {
    private static MessageInfoLoader instance;
    private final Map<String, CharSequence> names = new HashMap<String, CharSequence>();

    public static synchronized MessageInfoLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MessageInfoLoader();
        }
        return instance;
    }

    public synchronized void reset() {
        names.clear();
    }

    private synchronized CharSequence names(Address[] addresses) {
        StringBuilder sb = new StringBuilder();
        for (Address a : addresses) {
            CharSequence name = names.get(a.toString());
            if (name == null) {
                name = a.toFriendly();
                names.put(a.toString(), name);
            }
            sb.append(sb.length() == 0 ? "" : ", ").append(name);
        }
        return sb.toString();
    }

    public void loadMessageInfo(MessageListItem item, Message message, FolderInfo folder, Account account) {
        try {
            Address[] from = message.getFrom();
            Address[] to = message.getRecipients(RecipientType.TO);
            Address[] cc = message.getRecipients(RecipientType.CC);
            Date date = message.getSentDate() != null ? message.getSentDate() : message.getInternalDate();
            String[] messageId = message.getHeader("Message-ID");
            synchronized (item) {
                item.folderName = message.getFolder().getName();
                item.accountUuid = account.getUuid();
                item.uid = message.getUid();
                item.messageId = messageId != null && messageId.length > 0 ? messageId[0] : null;
                item.subject = message.getSubject();
                item.read = item.seen = message.isSet(Flag.SEEN);
                item.starred = message.isSet(Flag.FLAGGED);
                item.downloaded = message.isSet(Flag.X_DOWNLOADED_FULL);
                item.date = date;
                item.sentTime = date != null ? date.getTime() : 0;
                item.formattedDate = null;
                item.fromAddress = from.length > 0 ? from[0] : null;
                item.replyAddress = to.length > 0 ? to[0] : item.fromAddress;
                item.senderNames = names(from);
                item.fromDisplay = item.senderNames;
                item.recipientNames = names(to);
                item.recipientName = to.length > 0 ? to[0].toFriendly().toString() : "";
                item.toText = Address.toString(to);
                item.ccText = Address.toString(cc);
                if (message instanceof LocalMessage) {
                    item.summary = ((LocalMessage) message).getPreview();
                    item.size = ((LocalMessage) message).getAttachmentCount(); // the list shows the clip when it is above 0
                }
            }
        } catch (MessagingException e) {
            item.subject = message.getSubject();
        }
    }
}
