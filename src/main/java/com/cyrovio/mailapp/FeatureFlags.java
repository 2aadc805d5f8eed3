package com.cyrovio.mailapp;

/**
 * Build switches of this edition: the 189 client with corporate mail, which starts with the 189
 * login and offers the other mailbox types through the mailbox chooser; telecom-only parts are off.
 */
public final class FeatureFlags {
    /** The 189 edition: its own setup screen first, 189 titles and default account. */
    private static final boolean MAIL189 = true;
    private static final boolean TELECOM = false;

    private FeatureFlags() {
    }

    public static boolean isMail189() { return MAIL189; }
    public static boolean isM189Setup() { return MAIL189; }
    public static boolean is189Mail() { return MAIL189; }
    public static boolean is189Edition() { return MAIL189; }
    public static boolean isPrefer189Account() { return MAIL189; }
    public static boolean isTelecomEdition() { return TELECOM; }
    public static boolean isAgencyRestricted() { return TELECOM; }
    public static boolean isAgencyGranted() { return false; }
    public static boolean keepsSelectActivity() { return false; }
    /** The intro page is shown once by the intro screen; the splash shows the startup ad. */
    public static boolean isIntroShown() { return false; }
    public static boolean needsAgreement() { return true; }
    public static boolean isCorpEnabled() { return true; }
    public static boolean isComponent189Enabled() { return true; }
    public static boolean isBillFolderEnabled() { return true; }
    public static boolean isCloudEnabled() { return true; }
    public static boolean isCloudSaveEnabled() { return true; }
    public static boolean isClubEnabled() { return true; }
    public static boolean isShare189Enabled() { return true; }
    public static boolean isGestureLockEnabled() { return true; }
    public static boolean isExtraFeatureEnabled() { return true; }
    public static boolean isNetStatEnabled() { return true; }
    public static boolean isStatisticsEnabled() { return true; }
}
