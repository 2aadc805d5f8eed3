/*
 * Tracks each page load for the fragment. onPageStarted shows a loading label and arms a Timer
 * whose LoadTimeoutTask reports a timeout through the fragment's handler. onPageFinished and
 * onReceivedError cancel that timer. shouldOverrideUrlLoading keeps URLs that match URL_PATTERN
 * inside the web view and hands other URLs to the system, turning wtai dial links into tel: dial
 * intents.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn21.android.utils.DateFormatUtils;

import java.util.Timer;
import java.util.regex.Matcher;

class PageWebViewClient extends WebViewClient {
    final WebPageActivityFragment fragment;

    PageWebViewClient(WebPageActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onPageFinished(WebView view, String url) {
        boolean toggled = false;
        this.fragment.setProgressVisible(false);
        // While enabled, the finished URL goes into senderLabel and enabled is cleared. Inside
        // this branch enabled is true, so toggled stays false and enabled becomes false. Only the
        // first finished page is recorded.
        if (this.fragment.enabled) {
            this.fragment.senderLabel = url;
            WebPageActivityFragment page = this.fragment;
            if (!page.enabled) {
                toggled = true;
            }

            page.enabled = toggled;
        }

        if (!this.fragment.errorShown) {
            this.fragment.updateErrorState();
        }

        // pendingUrl ends up holding the URL of the latest finished page.
        this.fragment.pendingUrl = url;
        if (this.fragment.timer != null) {
            this.fragment.timer.cancel();
        }

        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.fragment.actionBar.setNavText("正在加载...");
        this.fragment.navTextLocked = false;
        this.fragment.pendingUrl = url;
        super.onPageStarted(view, url, favicon);
        // The previous timer is cancelled, so only one timeout is pending per load.
        if (this.fragment.timer != null) {
            this.fragment.timer.cancel();
        }

        this.fragment.timer = new Timer();
        LoadTimeoutTask timeoutTask = new LoadTimeoutTask(this);
        // The first run comes after timeoutMillis. The period is 1 ms, but LoadTimeoutTask cancels
        // the timer on that first run, so only one timeout message is sent.
        this.fragment.timer.schedule(timeoutTask, this.fragment.timeoutMillis, 1L);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.fragment.setProgressVisible(false);
        // Marks the load as failed, then stops it, clears the view and cancels the pending
        // timeout.
        this.fragment.loadFailed = true;
        this.fragment.webView.stopLoading();
        this.fragment.webView.clearView();
        if (this.fragment.timer != null) {
            this.fragment.timer.cancel();
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Never changed below. Every non-empty URL outside URL_PATTERN therefore returns true, so
        // the web view does not load it itself.
        boolean handled = true;
        boolean result;
        if (TextUtils.isEmpty(url)) {
            result = super.shouldOverrideUrlLoading(view, url);
        } else {
            // The matcher is built up front but is only consulted when the URL is not a wtai dial
            // link.
            Matcher matcher = DateFormatUtils.URL_PATTERN.matcher(url);
            if (url.startsWith("wtai://wp/mc;")) {
                try {
                    Uri telUri = Uri.parse("tel:" + url.replaceFirst("wtai://wp/mc;", ""));
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, telUri);
                    this.fragment.startActivity(dialIntent);
                    this.fragment.actionBar.setNavText("已跳转.");
                } catch (Exception e) {
                    this.fragment.setProgressVisible(false);
                    this.fragment.actionBar.setNavText("打开失败.");
                }
            } else if (matcher.matches()) {
                // A URL that matches the pattern falls back to the default behaviour, so the web
                // view loads it.
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                try {
                    Uri targetUri = Uri.parse(url);
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, targetUri);
                    this.fragment.startActivity(viewIntent);
                    this.fragment.actionBar.setNavText("已跳转.");
                } catch (Exception e) {
                    this.fragment.setProgressVisible(false);
                    this.fragment.actionBar.setNavText("打开失败.");
                }
            }

            result = handled;
        }

        return result;
    }
}
