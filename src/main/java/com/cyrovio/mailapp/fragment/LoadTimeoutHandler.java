/*
 * Receives the timeout message that LoadTimeoutTask sends and aborts a page load that has not yet
 * completed.
 */
package com.cyrovio.mailapp.fragment;

import android.os.Handler;
import android.os.Message;

class LoadTimeoutHandler extends Handler {
    final WebPageActivityFragment fragment;

    LoadTimeoutHandler(WebPageActivityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        // -6 is the code LoadTimeoutTask sends, and a page already at 100 percent is left alone.
        // On a timeout the load is stopped, the view cleared and loadFailed set. The timer is
        // cancelled so it sends nothing more.
        if (message.what == -6 && this.fragment.webView.getProgress() < 100) {
            this.fragment.webView.stopLoading();
            this.fragment.webView.clearView();
            this.fragment.loadFailed = true;
            if (this.fragment.timer != null) {
                this.fragment.timer.cancel();
            }
        }

        super.handleMessage(message);
    }
}
