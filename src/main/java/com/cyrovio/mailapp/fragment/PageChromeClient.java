/*
 * Mirrors the web view's progress and title into the fragment. Below 100 percent the progress bar
 * is shown. At 100 the error state is refreshed and the bar is hidden. Titles set the action bar
 * text.
 */
package com.cyrovio.mailapp.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyrovio.mailapp.FeatureFlags;

class PageChromeClient extends WebChromeClient {
    final WebPageActivityFragment fragment;

    PageChromeClient(WebPageActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onProgressChanged(WebView view, int progress) {
        if (progress < 100) {
            this.fragment.setProgressVisible(true);
        } else if (progress >= 100) {
            // updateErrorState runs only while no error is shown yet.
            if (!this.fragment.errorShown) {
                this.fragment.updateErrorState();
            }

            this.fragment.setProgressVisible(false);
        }

        this.fragment.progressBar.setProgress(progress);
        super.onProgressChanged(view, progress);
    }

    public void onReceivedTitle(WebView view, String title) {
        // Set here once a title arrives; onPageStarted sets it back to false.
        this.fragment.navTextLocked = true;
        // Without a back button, a fixed name chosen by the edition flag replaces the page title.
        if (!this.fragment.showBackBtn) {
            if (FeatureFlags.is189Edition()) {
                this.fragment.actionBar.setNavText("189邮箱-邮乐园");
            } else {
                this.fragment.actionBar.setNavText("邮乐园");
            }
        } else {
            this.fragment.actionBar.setNavText(title);
        }

        super.onReceivedTitle(view, title);
    }
}
