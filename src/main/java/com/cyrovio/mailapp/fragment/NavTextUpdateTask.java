/*
 * Posted by onSearchComplete to show or hide the search results bar and to put the search keyword
 * in the action bar.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

class NavTextUpdateTask implements Runnable {
    final MessageListUpdater updater;
    final int visibility;

    NavTextUpdateTask(MessageListUpdater v, int value) {
        updater = v;
        visibility = value;
    }

    public void run() {
        // Nothing changes when there is no search keyword.
        if (updater.fragment.searchKeyword != null) {
            // Any value other than VISIBLE, INVISIBLE included, hides the layout with GONE.
            if (visibility == View.VISIBLE) {
                updater.fragment.searchResultLayout.setVisibility(View.VISIBLE);
            }
            else {
                updater.fragment.searchResultLayout.setVisibility(View.GONE);
            }
            if (updater.fragment.actionBar != null) {
                updater.fragment.actionBar.setNavText(updater.fragment.searchKeyword);
            }
        }
    }
}
