// Replacement, written for this project, of the mail library's controller listener
// (com.fsck.k9.controller.MessagingListener): every callback the controller fires, as a no-op.
package com.fsck.k9.controller;

import android.content.Context;

import com.cn21.android.k9ext.sync.FetchState;
import com.cn21.android.k9ext.sync.PartSyncState;
import com.fsck.k9.Account;
import com.fsck.k9.BaseAccount;
import com.fsck.k9.AccountStats;
import com.fsck.k9.mail.Folder;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessageExtra;
import com.fsck.k9.mail.Part;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MessagingListener {
    public void accountStatusChanged(BaseAccount account, AccountStats stats) {}
    public void accountSizeChanged(Account account, long oldSize, long newSize) {}
    public void resetProgress() {}

    public void folderStatusChanged(Account account, String folder, int unreadMessageCount) {}

    public void synchronizeMailboxStarted(Account account, String folder) {}
    public void synchronizeMailboxNewMessage(Account account, String folder, Message message) {}
    public void synchronizeMailboxAddOrUpdateMessage(Account account, String folder, Message message) {}
    public void synchronizeMailboxRemovedMessage(Account account, String folder, Message message) {}
    public void synchronizeMailboxFinished(Account account, String folder, int totalMessagesInMailbox, int numNewMessages) {}
    public void synchronizeMailboxFailed(Account account, String folder, String message) {}

    public void listLocalMessagesStarted(Account account, String folder) {}
    public void listLocalMessagesAddMessages(Account account, String folder, List<Message> messages) {}
    public void listLocalMessagesUpdateMessage(Account account, String folder, Message message) {}
    public void listLocalMessagesRemoveMessage(Account account, String folder, Message message) {}
    public void listLocalMessagesFinished(Account account, String folder) {}
    public void listLocalMessagesFailed(Account account, String folder, String message) {}
    public void searchStats(AccountStats stats) {}
    public void searchLoaclMessageComplete(int count) {}

    public void loadMessageForViewStarted(Account account, String folder, String uid) {}
    public void loadMessageForViewBodyAvailable(Account account, String folder, String uid, Message message) {}
    public void loadMessageForViewFinished(Account account, String folder, String uid, Message message) {}
    public void loadMessageForViewFailed(Account account, String folder, String uid, Throwable t) {}

    public void loadAttachmentStarted(Account account, Message message, Part part, Object tag, boolean requiresDownload) {}
    public void loadAttachmentFinished(Account account, Message message, Part part, Object tag) {}
    public void loadAttachmentFailed(Account account, Message message, Part part, Object tag, String reason) {}
    public void onPartFetchStart(Message message, Part part, PartSyncState state) {}
    public void onPartFetchStopped(Message message, Part part, PartSyncState state, Throwable t) {}
    public void onPartFetchStart(Message message, MessageExtra part, FetchState state) {}
    public void onPartFetchStopped(Message message, MessageExtra part, FetchState state, Throwable t) {}

    public void messageDeleted(Account account, String folder, Message message) {}
    public void messageUidChanged(Account account, String folder, String oldUid, String newUid) {}
    public void setFlagFinished() {}

    public void sendPendingMessagesStarted(Account account) {}
    public void sendPendingMessagesCompleted(Account account) {}
    public void sendPendingMessagesFailed(Account account) {}
    public void sendMessageSucc(Account account) {}

    public void notifyAccount(Context context, Account account, Message message, int newCount, AtomicInteger unreadCount) {}
    public void notifyAccountCancel(Context context, Account account) {}
    public void notifyFetchingMail(Account account, Folder folder) {}
    public void notifyFetchingMailCancel(Account account) {}
    public void notifyWhileSending(Account account) {}
    public void notifyWhileSendingAdd(Account account) {}
    public void notifyWhileSendingDone(Account account) {}
    public void notifySendFailed(Account account, Exception lastFailure, String subject) {}
    public void notifyPassWordErrorException(String accountUuid) {}
    public void notifyNetworkException() {}
}
