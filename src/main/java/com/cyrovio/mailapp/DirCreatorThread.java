/*
 * Creates the given directory and its parents on a background thread for Mail189App, and does
 * nothing if the directory already exists.
 */
package com.cyrovio.mailapp;

import java.io.File;

class DirCreatorThread extends Thread {
    final Mail189App app;
    final File dir;

    DirCreatorThread(Mail189App app, File file) {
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
