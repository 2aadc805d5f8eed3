package com.cyrovio.mailapp.fragment;

class GroupRefreshTask implements Runnable {
    final MessageListUpdater updater;

    GroupRefreshTask(MessageListUpdater v) {
        updater = v;
    }

    /**
     * Posted by onSyncFinished; runs onRefreshComplete on the UI thread.
     */
    public void run() {
        updater.fragment.onRefreshComplete();
    }
}
