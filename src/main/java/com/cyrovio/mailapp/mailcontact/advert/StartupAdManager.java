package com.cyrovio.mailapp.mailcontact.advert;

import android.app.Activity;

import java.io.IOException;

import com.cyrovio.mailapp.mailapi.model.StartupAdInfo;

/** Stand-in for the hosted startup-advert service: it reports nowhere and has no advert to show. */
public class StartupAdManager {

    public StartupAdManager(Activity activity) {
    }

    public void reportEvent(String event) {
    }

    /** Fetches the advert list; the stand-in has none to fetch. */
    public void sync() throws IOException {
    }

    /** The advert for the splash screen; null shows the default welcome image. */
    public StartupAdInfo getStartupAdInfo() {
        return null;
    }
}
