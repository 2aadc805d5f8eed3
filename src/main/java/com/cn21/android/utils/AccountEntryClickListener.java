package com.cn21.android.utils;

/** The free SMS left, as the last quota query found it. */
public final class AccountEntryClickListener {
    public static int sameNetworkRemaining;
    public static int otherNetworkRemaining;
    public static int todayRemaining;

    private AccountEntryClickListener() {
    }
}
