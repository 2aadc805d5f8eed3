/*
 * Refresh menu entry for the web page. reset stops the current load and clears errorShown. It then
 * restarts the page task when the view is on the start URL or has no URL, and otherwise reloads
 * the current page.
 */
package com.cyrovio.mailapp.fragment;

import android.text.TextUtils;

import com.cyrovio.mailapp.DrawableRes;
import com.cyrovio.mailapp.view.PositionedItem;

class RefreshAction implements PositionedItem {
    final WebPageActivityFragment fragment;

    RefreshAction(WebPageActivityFragment fragment) {
        this.fragment = fragment;
    }

    public void reset() {
        if (this.fragment.webView != null) {
            this.fragment.webView.stopLoading();
            this.fragment.errorShown = false;
            String currentUrl = this.fragment.webView.getUrl();
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(this.fragment.url)) {
                this.fragment.startPageTask();
            } else if (TextUtils.isEmpty(currentUrl)) {
                this.fragment.startPageTask();
            } else {
                this.fragment.webView.reload();
            }
        }

    }

    public int getIndex() {
        // The icon's drawable resource id serves as this item's index.
        return DrawableRes.ic_popup_sync_5;
    }
}
