// Replacement, written for this project, of the mail library's per-account notification settings (com.fsck.k9.i), kept in the account's settings.
package com.fsck.k9;

public class i {
    private final Account account;

    i(Account account) { this.account = account; }

    /** Ring on new mail. */
    public boolean a() { return Boolean.TRUE.equals(account.get("ringEnabled")); }

    /** The ringtone URI. */
    public String b() { return (String) account.get("ringtone"); }

    public void a(String ringtone) { account.set("ringtone", ringtone); }

    public boolean e() { return Boolean.TRUE.equals(account.get("vibrateEnabled")); }

    public void c(boolean vibrate) { account.set("vibrateEnabled", vibrate); }

    public long[] h() { return new long[]{300, 200, 300, 200}; }

    public boolean c() { return Boolean.TRUE.equals(account.get("ledEnabled")); }

    public Integer d() { return (Integer) account.get("ledColor"); }
}
