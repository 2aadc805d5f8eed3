package com.cyrovio.mailapp.util;

import com.cn21.android.utils.PhoneUtils;
import com.cyrovio.mailapp.CorpAccount;
import com.fsck.k9.Account;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;

/** Picks an account of a kind among the configured ones. */
public final class AccountFinder {
    private AccountFinder() {
    }

    /** The first 189 mailbox; its login also opens the cloud drive. */
    public static Account findCloudAccount() {
        for (Account account : Preferences.getPreferences(K9.app).getAccounts()) {
            if (account.getEmail().endsWith("@189.cn")) {
                return account;
            }
        }
        return null;
    }

    /** The account whose cloud drive a mailbox uses: a 189 mailbox's own, else the first 189 mailbox (or null). */
    public static Account cloudAccountFor(Account account) {
        return account != null && account.getEmail().endsWith("@189.cn") ? account : findCloudAccount();
    }

    /** The first 189 mailbox named by a mobile number, which can send free SMS. */
    public static Account findVerifiedCloudAccount() {
        for (Account account : Preferences.getPreferences(K9.app).getAccounts()) {
            String email = account.getEmail();
            if (email.endsWith("@189.cn") && PhoneUtils.isMobileNumber(email.substring(0, email.indexOf('@')))) {
                return account;
            }
        }
        return null;
    }

    /** The first corporate mailbox. */
    public static Account getCorpAccount() {
        for (Account account : Preferences.getPreferences(K9.app).getAccounts()) {
            if (account instanceof CorpAccount && ((CorpAccount) account).getCorpMail()) {
                return account;
            }
        }
        return null;
    }
}
