// Replacement, written for this project, of the mail library's application class (com.fsck.k9.K9).
package com.fsck.k9;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;

public class K9 extends Application {
    public enum BACKGROUND_OPS { WHEN_CHECKED, ALWAYS, NEVER }

    /** The running application. */
    public static Application app;
    private static BACKGROUND_OPS backgroundOps = BACKGROUND_OPS.WHEN_CHECKED;
    private static boolean quietTimeEnabled, keyguardPrivacy;
    private static String quietTimeStarts = "21:00", quietTimeEnds = "7:00";

    @Override
    public void onCreate() {
        app = this;
        super.onCreate();
        SharedPreferences sp = Preferences.getPreferences(this).getPreferences();
        backgroundOps = BACKGROUND_OPS.valueOf(sp.getString("backgroundOperations", backgroundOps.name()));
        quietTimeEnabled = sp.getBoolean("quietTimeEnabled", false);
        quietTimeStarts = sp.getString("quietTimeStarts", quietTimeStarts);
        quietTimeEnds = sp.getString("quietTimeEnds", quietTimeEnds);
        keyguardPrivacy = sp.getBoolean("keyguardPrivacy", false);
    }

    public static void save(SharedPreferences.Editor editor) {
        editor.putString("backgroundOperations", backgroundOps.name());
        editor.putBoolean("quietTimeEnabled", quietTimeEnabled);
        editor.putString("quietTimeStarts", quietTimeStarts);
        editor.putString("quietTimeEnds", quietTimeEnds);
        editor.putBoolean("keyguardPrivacy", keyguardPrivacy);
    }

    public static boolean setBackgroundOps(BACKGROUND_OPS ops) {
        boolean changed = ops != backgroundOps;
        backgroundOps = ops;
        return changed;
    }

    /** Quiet time: no ring, vibration or light between the configured hours. */
    public static boolean isQuietTime() {
        if (!quietTimeEnabled) return false;
        int now = minutes(new java.text.SimpleDateFormat("H:mm").format(new java.util.Date()));
        int start = minutes(quietTimeStarts), end = minutes(quietTimeEnds);
        return start <= end ? now >= start && now < end : now >= start || now < end;
    }

    private static int minutes(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Hide the notification text while the keyguard is up. */
    public static boolean keyguardPrivacy() { return keyguardPrivacy; }

    public static String getAttachmentCachePath() {
        File dir = new File(app.getCacheDir(), "attachments");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
