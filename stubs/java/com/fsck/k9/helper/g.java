// Replacement of the mail library (com.fsck.k9), written for this project.
package com.fsck.k9.helper;

/** The HTML that wraps plain text for display: a() goes before the text, b() after it. */
public class g {
    public static String a() {
        return "<html><head><meta charset=\"utf-8\"></head><body><pre style=\"white-space:pre-wrap; word-wrap:break-word;\">";
    }

    public static String b() { return "</pre></body></html>"; }
}
