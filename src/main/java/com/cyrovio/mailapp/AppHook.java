package com.cyrovio.mailapp;

/** The application's hook into the mail library: it picks the transport of each account. */
class AppHook extends TransportFactory {
    AppHook(MailCorpApp app) {
        super(app);
    }
}
