/*
 * Replacement, written for this project, of the maker's self-update library. Protocol:
 * GET <url>?productId=P&versionCode=V answers UTF-8 "key=value" lines: versionCode (the latest),
 * and where it is newer than V also updateType, message, description and url (the package).
 * Every URL takes its scheme, host and port from the system property mailapp.server when set.
 */
package com.cn21.android.frameworks.upgrade;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

public class AppUpgradeFramework {
    /** Reported through onError(1, …) when cancel() stops a download. */
    public static class UpUserCancelException extends IOException {
    }

    private final Activity activity;
    private volatile UpgradeListener listener;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private String packageUrl;
    private String productId;
    private int versionCode;

    public AppUpgradeFramework(Activity activity) {
        this.activity = activity;
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    /** Asks the server for the latest version of the product; reports 2 or 5, or error -1. Blocks. */
    public void checkUpgrade(String url, String productId) {
        try {
            int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            Properties reply = new Properties();
            try (InputStream in = open(url + (url.contains("?") ? "&" : "?") + "productId="
                    + URLEncoder.encode(productId, "UTF-8") + "&versionCode=" + installed)) {
                reply.load(new InputStreamReader(in, "UTF-8"));
            }
            int latest = Integer.parseInt(reply.getProperty("versionCode", "0").trim());
            if (latest <= installed) {
                event(5, null);
                return;
            }
            UpgradeResult result = new UpgradeResult();
            result.updateType = Integer.parseInt(reply.getProperty("updateType", "1").trim());
            result.message = reply.getProperty("message");
            result.description = reply.getProperty("description");
            synchronized (this) {
                this.packageUrl = reply.getProperty("url");
                this.productId = productId;
                this.versionCode = latest;
            }
            event(2, result);
        } catch (Exception e) {
            error(-1, e);
        }
    }

    /** Downloads the package of the last check into <storage>/<package>/upgrade on a thread of its own. */
    public void startDownload() {
        new Thread("upgrade-download") {
            @Override
            public void run() {
                download();
            }
        }.start();
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void download() {
        try {
            String url;
            File file;
            synchronized (this) {
                url = packageUrl;
                file = new File(new File(Environment.getExternalStorageDirectory(),
                        activity.getPackageName() + "/upgrade"), productId + "_" + versionCode + ".apk");
            }
            file.getParentFile().mkdirs();
            UpgradeInfo info = new UpgradeInfo();
            try (InputStream in = open(url); OutputStream out = new FileOutputStream(file)) {
                info.totalSize = connection.getContentLengthLong();
                event(3, info);
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1;) {
                    out.write(buf, 0, n);
                    info.downloadedSize += n;
                }
            } catch (IOException e) {
                throw cancelled ? new UpUserCancelException() : e;
            }
            if (cancelled) {
                throw new UpUserCancelException();
            }
            event(4, file);
        } catch (Exception e) {
            error(1, e);
        }
    }

    private InputStream open(String url) throws IOException {
        if (cancelled) {
            throw new UpUserCancelException();
        }
        String server = System.getProperty("mailapp.server");
        if (server != null) {
            url = url.replaceFirst("^[a-zA-Z]+://[^/?#]+", server);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        connection = c;
        if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + c.getResponseCode() + " from " + url);
        }
        return c.getInputStream();
    }

    private void event(int type, Object data) {
        UpgradeListener l = listener;
        if (l != null) {
            l.onEvent(type, data);
        }
    }

    private void error(int type, Exception e) {
        UpgradeListener l = listener;
        if (l != null) {
            l.onError(type, e);
        }
    }
}
