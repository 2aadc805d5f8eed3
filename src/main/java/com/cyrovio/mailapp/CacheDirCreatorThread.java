/*
 * Creates the given directory and any missing parents on a background thread, and skips the work
 * when the directory already exists.
 */
package com.cyrovio.mailapp;

import java.io.File;

class CacheDirCreatorThread extends Thread {
    final MailCorpApp app;
    final File dir;

    CacheDirCreatorThread(MailCorpApp app, File file) {
        this.app = app;
        this.dir = file;
    }

    @Override
    public void run() {
        if (!this.dir.exists()) {
            this.dir.mkdirs();
        }
    }
}
