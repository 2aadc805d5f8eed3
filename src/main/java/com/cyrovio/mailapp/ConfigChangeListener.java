package com.cyrovio.mailapp;

/** The older application's name for the mail event broadcaster. */
class ConfigChangeListener extends MailEventListener {
    ConfigChangeListener(Mail189App app) {
        super(app);
    }
}
