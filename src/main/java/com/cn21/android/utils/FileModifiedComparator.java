/*
 * Orders files by last-modified time, oldest first, so ImageFileCache deletes its oldest cache
 * files first.
 */
package com.cn21.android.utils;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {
    final ImageFileCache imageFileCache;

    FileModifiedComparator(ImageFileCache imageFileCache) {
        this.imageFileCache = imageFileCache;
    }

    public int compareByModified(File file, File file1) {
        // Returns -1, 0 or 1 from the two timestamps, e.g. 100 against 200 gives -1.
        return file.lastModified() <= file1.lastModified() ? (file.lastModified() != file1.lastModified() ?  - 1 : 0) : 1;
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareByModified((File) object, (File) object1);
    }
}
