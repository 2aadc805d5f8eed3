package com.cyrovio.mailapp.mailapi.model;

/** A pull-to-refresh advert: value is the image (or page) URL, url the click link, type 1 page / 2 image. */
public class AdPicture {
    public String value;
    public String url;
    public int type;
}
