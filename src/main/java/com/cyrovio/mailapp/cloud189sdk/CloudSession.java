package com.cyrovio.mailapp.cloud189sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyrovio.mailapp.cloud189sdk.data.ECloudResponseException;
import com.cyrovio.mailapp.cloud189sdk.data.PortraitInfo;
import com.cyrovio.mailapp.util.ServerSetting;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A signed-in cloud session: head portraits (avatars) up and down. */
public class CloudSession {
    private static final String BASE = ServerSetting.url("http://api.cloud.example/ecloud/");
    private final String accessToken;
    private HttpURLConnection current;

    CloudSession(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Stores the bitmap as the account's head portrait (JPEG). */
    public PortraitInfo uploadHeader(Bitmap bitmap) throws ECloudResponseException, IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        HttpURLConnection c = open("uploadHeadPortrait.do");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "image/jpeg");
        try (OutputStream out = c.getOutputStream()) {
            out.write(jpeg.toByteArray());
        }
        try (InputStream in = check(c)) {
            return new Gson().fromJson(new String(in.readAllBytes(), "UTF-8"), PortraitInfo.class);
        }
    }

    /** The head portrait of an address, or null when it has none. */
    public Bitmap downloadHeader(String email) throws ECloudResponseException, IOException {
        HttpURLConnection c = open("headPortrait.do?email=" + Uri.encode(email));
        if (c.getResponseCode() == 404) {
            return null;
        }
        try (InputStream in = check(c)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private synchronized HttpURLConnection open(String path) throws IOException {
        current = (HttpURLConnection) new URL(BASE + path).openConnection();
        current.setRequestProperty("accessToken", accessToken);
        return current;
    }

    private static InputStream check(HttpURLConnection c) throws ECloudResponseException, IOException {
        int status = c.getResponseCode();
        if (status != 200) {
            throw new ECloudResponseException(status, c.getResponseMessage());
        }
        return c.getInputStream();
    }

    public synchronized void close() {
        if (current != null) {
            current.disconnect();
        }
    }
}
