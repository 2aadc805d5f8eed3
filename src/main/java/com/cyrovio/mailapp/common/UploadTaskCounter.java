package com.cyrovio.mailapp.common;

/** Numbers the upload tasks of attachments, so each gets its own name. */
public final class UploadTaskCounter {
    public static int count;

    private UploadTaskCounter() {
    }
}
