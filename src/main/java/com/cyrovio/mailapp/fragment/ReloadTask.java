/*
 * Posted by setFolderLoading; updates the list footer on the UI thread.
 */
package com.cyrovio.mailapp.fragment;

class ReloadTask implements Runnable {
    final MessageListUpdater updater;

    ReloadTask(MessageListUpdater v) {
        updater = v;
    }

    public void run() {
        updater.fragment.updateFooter();
    }
}
