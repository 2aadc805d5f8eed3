// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.mail;

import com.fsck.k9.Account;

/** A mailbox of a store, local or remote. */
public abstract class Folder {
    protected final Account account;
    protected final String name;

    protected Folder(Account account, String name) {
        this.account = account;
        this.name = name;
    }

    public String getName() { return name; }

    public Account getAccount() { return account; }

    public abstract void close();
}
