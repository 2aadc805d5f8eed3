// Replacement, written for this project, of the mail extension layer's application base
// (com.cn21.android.k9ext.MailApp): the k9 application with the app's start-up state.
package com.cn21.android.k9ext;

import com.fsck.k9.K9;

public class MailApp extends K9 {
    public static MailApp instance;
    /** True once the application finished its start-up. */
    public static boolean startupFlag;
    public static int stateCounter;
    private static String attachmentDefaultPath;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static void setAttachmentDefaultPath(String path) { attachmentDefaultPath = path; }

    protected void finishInit() { startupFlag = true; }
}
