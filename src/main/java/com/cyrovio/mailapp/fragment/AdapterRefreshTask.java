/*
 * Redraws the fragment's list adapter when run, reaching it through the refresh thread's listener
 * chain.
 */
package com.cyrovio.mailapp.fragment;

class AdapterRefreshTask implements Runnable {
    final MailboxRefreshThread owner;

    AdapterRefreshTask(MailboxRefreshThread thread) {
        owner = thread;
    }

    public void run() {
        owner.listener.adapter.fragment.listAdapter.notifyDataSetChanged();
    }
}
