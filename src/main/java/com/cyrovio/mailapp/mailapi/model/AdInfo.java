package com.cyrovio.mailapp.mailapi.model;

/** The advert as saved in the preferences; read back as an AdPicture. */
public class AdInfo extends AdPicture {
}
