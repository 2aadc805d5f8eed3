// Replacement, written for this project, of the mail library's account (com.fsck.k9.Account).
// Settings live in the account manager's SharedPreferences under keys "<uuid>.<name>".
package com.fsck.k9;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.Store;
import com.fsck.k9.mail.store.LocalStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Account implements BaseAccount {
    public enum FolderMode { NONE, ALL, FIRST_CLASS, FIRST_AND_SECOND_CLASS, NOT_SECOND_CLASS }
    public enum MessageFormat { TEXT, HTML, AUTO }
    public enum Searchable { ALL, DISPLAYABLE, NONE }
    public enum ShowPictures { NEVER, ALWAYS, ONLY_FROM_CONTACTS }
    public enum SortType { SORT_DATE, SORT_ARRIVAL, SORT_SUBJECT, SORT_SENDER, SORT_UNREAD, SORT_FLAGGED, SORT_ATTACHMENT }

    private final String uuid;
    private final Map<String, Object> settings = new HashMap<>();
    private final NotificationSetting notificationSetting = new NotificationSetting(this);

    protected Account(Context context) {
        uuid = UUID.randomUUID().toString();
        defaults();
    }

    protected Account(Preferences preferences, String uuid) {
        this.uuid = uuid;
        defaults();
        loadAccount(preferences);
    }

    private void defaults() {
        Object[] d = {"inboxFolderName", "INBOX", "outboxFolderName", "OUTBOX", "autoExpandFolderName", "INBOX",
                "draftsFolderName", "Drafts", "sentFolderName", "Sent", "trashFolderName", "Trash",
                "spamFolderName", "Spam", "archiveFolderName", "Archive", "deletePolicy", "EXPUNGE_IMMEDIATELY",
                "accountNumber", -1, "displayCount", 25, "pollFrequency", -1, "folderSyncMode", 1,
                "maxMessageAge", -1, "maxMessageCount", 25, "notifyEnabled", true, "notifySync", true,
                "notifySelfNewMail", true, "showAvatars", true, "replyQuote", true, "syncEnabled", true,
                "ringEnabled", true, "vibrateEnabled", false, "ledEnabled", true, "ledColor", 0xff0000ff,
                "ringtone", "content://settings/system/notification_sound", "signatureEnabled", true,
                "showPictures", ShowPictures.NEVER.name(), "messageFormat", MessageFormat.HTML.name(),
                "folderDisplayMode", FolderMode.NOT_SECOND_CLASS.name(), "pushMode", FolderMode.FIRST_CLASS.name(),
                "searchableFolders", Searchable.ALL.name()};
        for (int k = 0; k < d.length; k += 2) settings.put((String) d[k], d[k + 1]);
    }

    /** Reads every "<uuid>.*" key of the manager's store into this account. */
    protected synchronized void loadAccount(Preferences preferences) {
        String prefix = uuid + ".";
        for (Map.Entry<String, ?> e : preferences.getPreferences().getAll().entrySet())
            if (e.getKey().startsWith(prefix)) settings.put(e.getKey().substring(prefix.length()), e.getValue());
    }

    /** Writes this account and adds it to the manager's account list, numbering it on first save. */
    public synchronized void save(Preferences preferences) {
        SharedPreferences sp = preferences.getPreferences();
        List<String> uuids = preferences.accountUuids();
        if (!uuids.contains(uuid)) {
            if (getAccountNumber() < 0) settings.put("accountNumber", preferences.nextAccountNumber());
            uuids.add(uuid);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("accountUuids", String.join(",", uuids));
        for (Map.Entry<String, Object> e : settings.entrySet()) {
            String key = uuid + "." + e.getKey();
            Object v = e.getValue();
            if (v == null) editor.remove(key);
            else if (v instanceof Boolean) editor.putBoolean(key, (Boolean) v);
            else if (v instanceof Integer) editor.putInt(key, (Integer) v);
            else if (v instanceof Long) editor.putLong(key, (Long) v);
            else editor.putString(key, v.toString());
        }
        editor.commit();
        preferences.loaded(this);
    }


    /** Removes this account's keys and its entry in the account list. */
    synchronized void delete(Preferences preferences) {
        SharedPreferences sp = preferences.getPreferences();
        List<String> uuids = preferences.accountUuids();
        uuids.remove(uuid);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) if (key.startsWith(uuid + ".")) editor.remove(key);
        editor.putString("accountUuids", String.join(",", uuids));
        editor.commit();
    }

    private String str(String k) { return (String) settings.get(k); }
    private boolean bool(String k) { Object v = settings.get(k); return v != null && (Boolean) v; }
    private int num(String k) { Object v = settings.get(k); return v == null ? 0 : (Integer) v; }
    void set(String k, Object v) { settings.put(k, v); }
    Object get(String k) { return settings.get(k); }

    public String getUuid() { return uuid; }

    public String getEmail() { return str("email"); }
    public void setEmail(String email) { set("email", email); }

    public String getDescription() { return str("description"); }
    public void setDescription(String d) { set("description", d); }

    public String getName() { return str("name"); }
    public void setName(String name) { set("name", name); }

    /** The incoming store URI, e.g. imap://PLAIN:user:pw@host:143/. */
    public String getStoreUri() { return str("storeUri"); }
    public String getServerUri() { return getStoreUri(); }
    public void setIncomingUri(String uri) { set("storeUri", uri); }

    public String getTransportUri() { return str("transportUri"); }
    public void setOutgoingUri(String uri) { set("transportUri", uri); }

    /** The login user name. */
    public String getUsername() { return str("username"); }
    public void setUsername(String userName) { set("username", userName); }

    public String getSignature() { return str("signature"); }
    public void setSignature(String s) { set("signature", s); }
    public void setSignatureEnabled(boolean b) { set("signatureEnabled", b); }

    public String getInboxFolderName() { return str("inboxFolderName"); }
    public void setInboxFolderName(String n) { set("inboxFolderName", n); }
    public String getOutboxFolderName() { return str("outboxFolderName"); }
    public String getDraftsFolderName() { return str("draftsFolderName"); }
    public void setDraftsFolderName(String n) { set("draftsFolderName", n); }
    public String getSentFolderName() { return str("sentFolderName"); }
    public void setSentFolderName(String n) { set("sentFolderName", n); }
    public String getTrashFolderName() { return str("trashFolderName"); }
    public void setTrashFolderName(String n) { set("trashFolderName", n); }
    public String getSpamFolderName() { return str("spamFolderName"); }
    public void setSpamFolderName(String n) { set("spamFolderName", n); }
    public void setArchiveFolderName(String n) { set("archiveFolderName", n); }
    public String getAutoExpandFolderName() { return str("autoExpandFolderName"); }
    public void setAutoExpandFolder(String n) { set("autoExpandFolderName", n); }

    /** The class of a folder: 1 for the account's special folders, 0 for others. */
    public int c(String folder) {
        if (folder == null) return 0;
        for (String special : new String[]{getInboxFolderName(), getOutboxFolderName(), getDraftsFolderName(), getSentFolderName(), getTrashFolderName(), getSpamFolderName()})
            if (folder.equals(special)) return 1;
        return 0;
    }

    public void setDeletePolicy(String p) { set("deletePolicy", p); }
    public void setCryptoApp(String app) { set("cryptoApp", app); }

    public boolean isNetworkEnabled(String type) { Object v = get("network." + type); return v == null || (Boolean) v; }
    public void setNetworkEnabled(String type, boolean enabled) { set("network." + type, enabled); }

    public void setArchiveEnabled(boolean b) { set("archiveEnabled", b); }
    public void setAllowRemoteSearch(boolean b) { set("allowRemoteSearch", b); }
    public void setHideOwnMessages(boolean b) { set("hideOwnMessages", b); }
    public void setLedEnabled(boolean b) { set("ledEnabled", b); }
    public void setMarkAsRead(boolean b) { set("markAsRead", b); }
    public boolean isNotifyNewMail() { return bool("notifyEnabled"); }
    public void setNotifyNewMail(boolean b) { set("notifyEnabled", b); }
    public void setPushEnabled(boolean b) { set("pushEnabled", b); }
    public void setThreaded(boolean b) { set("threaded", b); }
    public boolean isThreaded() { return bool("threaded"); }
    public boolean isShowAvatars() { return bool("showAvatars"); }
    public void setShowAvatars(boolean b) { set("showAvatars", b); }
    public boolean isDefaultQuotedTextShown() { return bool("replyQuote"); }
    public void setDefaultQuotedTextShown(boolean b) { set("replyQuote", b); }
    /** Whether this sync's first new-mail notice already rang. */
    public boolean isRingNotified() { return bool("ringNotified"); }
    public void setRingNotified(boolean b) { set("ringNotified", b); }
    /** Background fetch and send notices for this account. */
    public boolean isNotifySync() { return bool("notifySync"); }
    public boolean isNotifySelfNewMail() { return bool("notifySelfNewMail"); }
    public boolean isSyncEnabled() { return bool("syncEnabled"); }
    public void setSyncEnabled(boolean b) { set("syncEnabled", b); }
    public void setSyncRemote(boolean b) { set("syncRemote", b); }
    public void setUnreadOnly(boolean b) { set("unreadOnly", b); }
    public void setVibrateEnabled(boolean b) { set("vibrateEnabled", b); }

    public int getAccountNumber() { return num("accountNumber"); }
    public void setAccountColor(int c) { set("chipColor", c); }
    public void setChipColor(int c) { set("chipColor", c); }
    public int getDisplayCount() { return num("displayCount"); }
    /** -1 stands for the default count, 25. */
    public void setDisplayCount(int n) { set("displayCount", n != -1 ? n : 25); }
    public int getFolderSyncMode() { return num("folderSyncMode"); }
    public void setFolderPollMode(int m) { set("folderSyncMode", m); }
    public void setMaxMessageAge(int days) { set("maxMessageAge", days); }
    public void setMaxMessageCount(int n) { set("maxMessageCount", n); }
    /** Minutes between background checks; 0 or less never checks. */
    public int getAutomaticCheckIntervalMinutes() { return num("pollFrequency"); }
    public void setPollFrequency(int minutes) { set("pollFrequency", minutes); }
    public void setSyncLevel(int level) { set("syncLevel", level); }
    public void setTheme(int theme) { set("theme", theme); }
    /** Incoming protocol: 0 POP3, 1 IMAP. */
    public void setIncomingProtocol(int protocol) { set("incomingProtocol", protocol); }

    public void setShowPictures(ShowPictures v) { set("showPictures", v.name()); }
    public void setMessageFormat(MessageFormat v) { set("messageFormat", v.name()); }
    public void setFolderDisplayMode(FolderMode v) { set("folderDisplayMode", v.name()); }
    public void setPushMode(FolderMode v) { set("pushMode", v.name()); }
    public void setSearchableFolders(Searchable v) { set("searchableFolders", v.name()); }

    public NotificationSetting getNotificationSetting() { return notificationSetting; }

    public List<Identity> getIdentities() {
        return new ArrayList<>(Collections.singletonList(new Identity(getName(), getEmail(), null)));
    }

    public Identity getIdentity(int index) { return getIdentities().get(index); }

    /** Whether one of the addresses is this account's own. */
    public boolean isAnIdentity(Address[] addresses) {
        if (addresses != null)
            for (Address a : addresses)
                for (Identity id : getIdentities())
                    if (a.getAddress() != null && a.getAddress().equalsIgnoreCase(id.getEmail())) return true;
        return false;
    }

    public File getLocalStoreFile() { return K9.app.getDatabasePath(uuid + ".db"); }

    public LocalStore getLocalStore() throws MessagingException { return LocalStore.getInstance(this, K9.app); }
    /** The remote store of the incoming URI. */
    public Store getRemoteStore() throws MessagingException { return Store.getInstance(this); }

    /** Available when its local storage can be written and its network type is enabled. */
    public boolean isAvailable(Context context) {
        File dir = getLocalStoreFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
        if (net == null) return true;
        String type = net.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE"
                : net.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "OTHER";
        return isNetworkEnabled(type);
    }


    /** Unread and flagged counts and the local store's size. */
    public AccountStats getStats(Context context) throws MessagingException {
        AccountStats stats = new AccountStats();
        stats.available = isAvailable(context);
        if (stats.available) {
            LocalStore store = getLocalStore();
            stats.unreadMessageCount = store.getUnreadMessageCount();
            stats.flaggedMessageCount = store.getFlaggedMessageCount();
            stats.size = store.getSize();
        }
        return stats;
    }

    @Override
    public boolean equals(Object o) { return o instanceof Account && ((Account) o).uuid.equals(uuid); }

    @Override
    public int hashCode() { return uuid.hashCode(); }

    @Override
    public String toString() { return getDescription() != null ? getDescription() : getEmail(); }
}
