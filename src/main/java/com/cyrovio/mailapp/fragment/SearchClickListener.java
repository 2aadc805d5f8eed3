/*
 * Handles taps on the search buttons. It logs a SearchEmail event to both analytics agents, leaves
 * search mode, hides the keyboard, clears the box, and passes the typed keyword to the folder
 * listener.
 */
package com.cyrovio.mailapp.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

class SearchClickListener implements View.OnClickListener {
    final MessageListFragment fragment;

    SearchClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        MobclickAgent.onEvent(this.fragment.activity, "SearchEmail");
        UmsAgent.onEvent(this.fragment.activity, "SearchEmail");
        this.fragment.searchMode = false;
        this.fragment.hideKeyboard();
        String keyword = this.fragment.searchEditText.getText().toString();
        // The keyword is read before the box is cleared, so clearing it doesn't empty the search.
        this.fragment.searchEditText.setText("");
        // The subject button gives mode 2, the sender button mode 3, and any other view mode 1.
        if (v != this.fragment.searchSubjectButton) {
            if (v == this.fragment.searchSenderButton) {
                this.fragment.folderListener.onSearch(keyword, 3);
            } else {
                this.fragment.folderListener.onSearch(keyword, 1);
            }
        } else {
            this.fragment.folderListener.onSearch(keyword, 2);
        }
    }
}
