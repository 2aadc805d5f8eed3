package com.cyrovio.mailapp.util;

/** Takes recognized speech text into the field being edited. */
public interface TextInsertCallback {
    void insertText(String text);
}
