package com.cyrovio.mailapp.mailcontact.advert;

import android.app.Activity;

import com.cyrovio.mailapp.mailapi.model.StartupAdInfo;

/** Stand-in for the hosted startup-advert service: it reports nowhere and has no advert to show. */
public class StartupAdManager {

    public StartupAdManager(Activity activity) {
    }

    public void reportEvent(String event) {
    }

    /** The advert for the splash screen; null shows the default welcome image. */
    public StartupAdInfo getStartupAdInfo() {
        return null;
    }
}
