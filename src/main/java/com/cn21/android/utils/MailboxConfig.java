package com.cn21.android.utils;

/** A preset mailbox provider (res/xml/mailboxes.xml): its name, logo, address suffix and servers. */
public class MailboxConfig {
    public String name;
    public int iconResId;
    /** The text the account field starts with, e.g. "@189.cn". */
    public String email;
    public String imapHost;
    public int imapPort;
    public String smtpHost;
    public int smtpPort;
}
