package com.cyrovio.mailapp.mailapi.data;

/** The online preview of an attachment: ret is the page URL. */
public class PreviewInfo {
    public String ret;
}
