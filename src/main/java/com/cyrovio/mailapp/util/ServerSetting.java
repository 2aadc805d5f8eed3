package com.cyrovio.mailapp.util;

/**
 * The one setting for every HTTP server the program talks to: the system property mailapp.server
 * (scheme://host:port) replaces the scheme, host and port of a URL. Unset, the URL stays as named.
 */
public final class ServerSetting {

    private ServerSetting() {
    }

    public static String url(String url) {
        String server = System.getProperty("mailapp.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? server : server + url.substring(path);
    }
}
