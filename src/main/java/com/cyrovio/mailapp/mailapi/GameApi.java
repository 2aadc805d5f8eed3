package com.cyrovio.mailapp.mailapi;

import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;

/** The game/advert page service (a hosted ad service): a plain stand-in that offers no page. */
public class GameApi {
    public static GameApi create(String email, String password) {
        return new GameApi();
    }

    /** The page to show; null, so callers fall back to their own link. */
    public String fetchPageUrl() throws MailAPIException, IOException {
        return null;
    }
}
