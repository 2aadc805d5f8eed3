package com.cyrovio.mailapp.mailapi.model;

/** The start-up picture: its local image file, and the author's name and description. */
public class StartupAdInfo {
    public String ImageUrl;
    public String name;
    public String describe;
}
