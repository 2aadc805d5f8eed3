package com.cyrovio.mailapp.activity;

import java.util.Comparator;

/**
 * Orders FileEntry objects by trimmed file name using String.compareTo, so the order is
 * case-sensitive and follows character codes: "Zip" sorts before "apps". Both arguments are cast
 * to FileEntry.
 */
class FileNameComparator implements Comparator {
    final Mail189SetsaveDirActivity activity;

    FileNameComparator(Mail189SetsaveDirActivity mail189SetsaveDirActivity) {
        this.activity = mail189SetsaveDirActivity;
    }

    public int compareByName(FileEntry entryX, FileEntry entryY) {
        return entryX.file.getName().toString().trim().compareTo(
                entryY.file.getName().toString().trim());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByName((FileEntry) obj, (FileEntry) obj1);
    }
}
