/*
 * Posted by onMessagesAdded. It selects the first row only when nothing is selected, keeping any
 * existing selection, then calls onLoadStart and redraws the list.
 */
package com.cyrovio.mailapp.fragment;

class SelectFirstRefreshTask implements Runnable {
    final MessageListUpdater updater;

    SelectFirstRefreshTask(MessageListUpdater v) {
        updater = v;
    }

    public void run() {
        if (updater.fragment.listView.getSelectedItem() == null) {
            updater.fragment.listView.setSelection(0);
        }
        updater.onLoadStart();
        updater.fragment.listAdapter.notifyDataSetChanged();
    }
}
