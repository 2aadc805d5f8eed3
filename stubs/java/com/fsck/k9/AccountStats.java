// Replacement, written for this project, of the mail library's account statistics (com.fsck.k9.AccountStats).
package com.fsck.k9;

public class AccountStats {
    public long size = -1;
    public int unreadMessageCount, flaggedMessageCount;
    public boolean available = true;
}
