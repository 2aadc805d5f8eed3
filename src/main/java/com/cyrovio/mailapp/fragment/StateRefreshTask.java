package com.cyrovio.mailapp.fragment;

class StateRefreshTask implements Runnable {
    final MessageListUpdater updater;

    StateRefreshTask(MessageListUpdater v) {
        updater = v;
    }

    /**
     * Posted by onSyncStarted; runs onSearchCleared on the UI thread.
     */
    public void run() {
        updater.fragment.onSearchCleared();
    }
}
