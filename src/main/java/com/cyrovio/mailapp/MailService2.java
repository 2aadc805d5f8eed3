package com.cyrovio.mailapp;

import android.content.SharedPreferences;

/**
 * The app-wide display settings kept in the mail library's preferences (language, volume-key list
 * navigation, single-column pages, mailbox sizes). MailCorpApp hands it out as PreferenceSaver.
 */
public class MailService2 {
    String language = "";
    boolean volumeNavigation = false;
    boolean singleColumn = true;
    boolean measureAccounts = true;

    public void load(SharedPreferences preferences) {
        language = preferences.getString("language", "");
        volumeNavigation = preferences.getBoolean("useVolumeKeysForListNavigation", false);
        singleColumn = preferences.getBoolean("mobileOptimizedLayout", true);
        measureAccounts = preferences.getBoolean("measureAccounts", true);
    }

    public void save(SharedPreferences.Editor editor) {
        editor.putString("language", language);
        editor.putBoolean("useVolumeKeysForListNavigation", volumeNavigation);
        editor.putBoolean("mobileOptimizedLayout", singleColumn);
        editor.putBoolean("measureAccounts", measureAccounts);
    }
}
