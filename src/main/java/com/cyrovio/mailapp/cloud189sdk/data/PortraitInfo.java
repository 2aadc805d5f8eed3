package com.cyrovio.mailapp.cloud189sdk.data;

/** The cloud's reply to a head portrait upload. */
public class PortraitInfo {
    public String headPortraitUrl;
}
