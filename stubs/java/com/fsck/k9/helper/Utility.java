// Replacement, written for this project, of the mail library's file helpers (com.fsck.k9.helper.Utility).
package com.fsck.k9.helper;

import java.io.File;

public class Utility {
    /** A file in dir named name that does not exist yet: "a.txt", then "a-1.txt", "a-2.txt"... */
    public static File createUniqueFile(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        for (int k = 1; file.exists(); k++) file = new File(dir, base + "-" + k + ext);
        return file;
    }
}
