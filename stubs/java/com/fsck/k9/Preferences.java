// Replacement, written for this project, of the mail library's account manager (com.fsck.k9.Preferences). One instance serves the names
// Preferences and AccountManager; accounts are made and loaded through the AccountProvider
// registered with the extension registry when there is one.
package com.fsck.k9;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn21.android.k9ext.core.ExtensionRegistry;
import com.cn21.android.k9ext.factory.AccountProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Preferences {
    private static AccountManager instance;
    protected final Context context;
    private final SharedPreferences storage;
    private Map<String, Account> accounts;

    protected Preferences(Context context) {
        this.context = context;
        storage = context.getSharedPreferences("AndroidMail.Main", Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getPreferences(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new AccountManager(context.getApplicationContext());
        return instance;
    }

    public SharedPreferences getPreferences() { return storage; }

    List<String> accountUuids() {
        String list = storage.getString("accountUuids", "");
        return list.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(list.split(",")));
    }

    int nextAccountNumber() {
        List<Integer> used = new ArrayList<>();
        for (Account a : getAccounts()) used.add(a.getAccountNumber());
        int n = 0;
        while (used.contains(n)) n++;
        return n;
    }

    private static AccountProvider provider() { return ExtensionRegistry.getInstance().find(AccountProvider.class); }

    /** Reloads every account from storage. */
    public synchronized void loadAccounts() {
        accounts = new LinkedHashMap<>();
        AccountProvider p = provider();
        for (String uuid : accountUuids())
            accounts.put(uuid, p != null ? p.loadAccount(instance, uuid) : new Account(this, uuid));
    }

    synchronized void loaded(Account account) {
        if (accounts == null) loadAccounts();
        accounts.put(account.getUuid(), account);
    }

    public synchronized Account[] getAccounts() {
        if (accounts == null) loadAccounts();
        return accounts.values().toArray(new Account[0]);
    }

    public synchronized Account getAccount(String uuid) {
        if (accounts == null) loadAccounts();
        return accounts.get(uuid);
    }

    /** A new, unsaved account; it joins the list when it is saved. */
    public Account newAccount() {
        AccountProvider p = provider();
        return p != null ? p.createAccount(context) : new Account(context);
    }

    public synchronized Account getDefaultAccount() {
        Account account = getAccount(storage.getString("defaultAccountUuid", null));
        if (account == null) {
            Account[] all = getAccounts();
            if (all.length > 0) setDefaultAccount(account = all[0]);
        }
        return account;
    }

    public void setDefaultAccount(Account account) {
        storage.edit().putString("defaultAccountUuid", account.getUuid()).commit();
    }

    public synchronized void deleteAccount(Account account) {
        if (accounts != null) accounts.remove(account.getUuid());
        account.delete(this);
        if (account.getUuid().equals(storage.getString("defaultAccountUuid", null)))
            storage.edit().remove("defaultAccountUuid").commit();
    }
}
