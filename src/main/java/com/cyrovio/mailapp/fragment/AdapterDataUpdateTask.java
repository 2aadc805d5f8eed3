/*
 * Runs on the UI thread after onLoadFinished: gives the list adapter a fresh sort comparator, then
 * redraws it.
 */
package com.cyrovio.mailapp.fragment;

class AdapterDataUpdateTask implements Runnable {
    final MessageListUpdater updater;

    AdapterDataUpdateTask(MessageListUpdater v) {
        updater = v;
    }

    public void run() {
        updater.fragment.listAdapter.setComparator(updater.fragment.createSortComparator());
        updater.fragment.listAdapter.notifyDataSetChanged();
    }
}
