/*
 * Posted by refreshList: it calls onLoadStart, redraws the list adapter, then refreshes the
 * fragment UI, all on the UI thread.
 */
package com.cyrovio.mailapp.fragment;

class ListRefreshTask implements Runnable {
    final MessageListUpdater updater;

    ListRefreshTask(MessageListUpdater v) {
        updater = v;
    }

    public void run() {
        updater.onLoadStart();
        updater.fragment.listAdapter.notifyDataSetChanged();
        updater.fragment.refreshUi();
    }
}
