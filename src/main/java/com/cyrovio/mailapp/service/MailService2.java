package com.cyrovio.mailapp.service;

import android.content.Context;

import com.cn21.android.transfer.DownloadTask;
import com.cn21.ecloud.transfer.TransferManager;
import com.cyrovio.mailapp.MailCorpApp;
import com.fsck.k9.Account;
import com.fsck.k9.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the cloud-drive transfers of each mailbox (one TransferManager per account) and which
 * mailbox the cloud screens work for.
 */
public class MailService2 {
    private static final MailService2 instance = new MailService2();
    private final Map<String, TransferManager> managers = new HashMap<String, TransferManager>();
    private String currentEmail;

    public static MailService2 getInstance() {
        return instance;
    }

    /** At start the cloud screens work for the default mailbox. */
    public void start(Context context) {
        Account account = Preferences.getPreferences(context).getDefaultAccount();
        if (account != null) {
            bindAccount(account.getEmail());
        }
    }

    public synchronized void bindAccount(String email) {
        currentEmail = email;
        if (!managers.containsKey(email)) {
            managers.put(email, new TransferManager());
        }
    }

    public synchronized TransferManager getTransferManager() {
        return managers.get(currentEmail);
    }

    public synchronized String getCurrentEmail() {
        return currentEmail;
    }

    /** The current mailbox was removed: its transfers end. */
    public synchronized void clearCurrentEmail() {
        TransferManager manager = managers.remove(currentEmail);
        if (manager != null) {
            cancelAll(manager);
        }
        currentEmail = null;
    }

    /** Ends every transfer (all mailboxes removed). */
    public synchronized void stop() {
        for (TransferManager manager : managers.values()) {
            cancelAll(manager);
        }
        managers.clear();
        currentEmail = null;
    }

    /** Transfers go on in the background only while background running is allowed. */
    public void onEnterBackground() {
        if (!MailCorpApp.runBackground) {
            stop();
        }
    }

    private static void cancelAll(TransferManager manager) {
        for (DownloadTask task : manager.<DownloadTask>getTasks()) {
            manager.cancelTask(task.id);
        }
    }
}
