/*
 * Posted by onMessagesUpdated; it calls onLoadStart on the UI thread, and that method's body is
 * empty.
 */
package com.cyrovio.mailapp.fragment;

class HeaderRefreshTask implements Runnable {
    final MessageListUpdater updater;

    HeaderRefreshTask(MessageListUpdater v) {
        updater = v;
    }

    public void run() {
        updater.onLoadStart();
    }
}
