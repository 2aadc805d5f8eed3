/*
 * TimerTask armed by onPageStarted. On its first run it sends the -6 timeout message to the
 * fragment's handler and cancels the timer, so it fires only once.
 */
package com.cyrovio.mailapp.fragment;

import java.util.TimerTask;

class LoadTimeoutTask extends TimerTask {
    final PageWebViewClient client;

    LoadTimeoutTask(PageWebViewClient client) {
        super();
        this.client = client;
    }

    public void run() {
        this.client.fragment.handler.sendEmptyMessage(-6);
        this.client.fragment.timer.cancel();
    }
}
