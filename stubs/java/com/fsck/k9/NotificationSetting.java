// Replacement, written for this project, of the mail library's per-account notification settings (com.fsck.k9.NotificationSetting), kept in the account's settings.
package com.fsck.k9;

public class NotificationSetting {
    private final Account account;

    NotificationSetting(Account account) { this.account = account; }

    /** Ring on new mail. */
    public boolean shouldRing() { return Boolean.TRUE.equals(account.get("ringEnabled")); }

    /** The ringtone URI. */
    public String getRingtone() { return (String) account.get("ringtone"); }

    public void setRingtone(String ringtone) { account.set("ringtone", ringtone); }

    public boolean shouldVibrate() { return Boolean.TRUE.equals(account.get("vibrateEnabled")); }

    public void setVibrate(boolean vibrate) { account.set("vibrateEnabled", vibrate); }

    public long[] getVibration() { return new long[]{300, 200, 300, 200}; }

    public boolean isLed() { return Boolean.TRUE.equals(account.get("ledEnabled")); }

    public Integer getLedColor() { return (Integer) account.get("ledColor"); }
}
