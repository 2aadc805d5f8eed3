package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download started in the page to the system, which opens its URL.
 */
class PageDownloadListener implements DownloadListener {
    final WebPageActivityFragment fragment;

    PageDownloadListener(WebPageActivityFragment fragment) {
        this.fragment = fragment;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            fragment.actionBar.setNavText("打开失败.");
        }
    }
}
