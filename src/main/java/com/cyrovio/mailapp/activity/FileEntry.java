/*
 * Holds one listed file for the directory picker; DirectoryLoader sets file right after building
 * it.
 */
package com.cyrovio.mailapp.activity;

import java.io.File;

class FileEntry {
    File file;
    final Mail189SetsaveDirActivity activity;

    FileEntry(Mail189SetsaveDirActivity activity) {
        this.activity = activity;
    }
}
